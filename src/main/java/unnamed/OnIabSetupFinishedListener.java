/*
 * Receives the outcome of billing setup, with its response code.
 */
package unnamed;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
