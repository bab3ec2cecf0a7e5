/*
 * Receives the outcome of a purchase; the purchase is null when it failed.
 */
package unnamed;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
