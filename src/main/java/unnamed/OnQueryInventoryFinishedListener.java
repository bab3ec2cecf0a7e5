/*
 * Receives the owned subscriptions once the inventory query has finished.
 */
package unnamed;

public interface OnQueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
