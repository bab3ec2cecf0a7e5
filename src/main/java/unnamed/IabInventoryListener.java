/*
 * Handles the result of the inventory query that starts after billing setup. It stops if the
 * activity's helper has been cleared or the query failed. Otherwise it tells the activity whether
 * the user owns the remove-ads subscription, calling onProVersion or onFreeVersion.
 */
package unnamed;

import android.util.Log;

import com.fenvalin.letsplaydiy.iap.IAPActivity;

public class IabInventoryListener implements
        OnQueryInventoryFinishedListener {
    final IAPActivity activity;

    public IabInventoryListener(IAPActivity iapActivity)
    {
        activity = iapActivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory)
    {
        Log.d(IAPActivity.getLogTag(activity), "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (IAPActivity.getHelper(activity) == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            Log.d(IAPActivity.getLogTag(activity), "Failed to query inventory: " + result);
            // On failure neither onProVersion nor onFreeVersion runs, so the activity keeps its
            // current mode.
            return;
        }

        Log.d(IAPActivity.getLogTag(activity), "Query inventory was successful.");

        // Do we have the premium upgrade?
        Purchase premiumPurchase = inventory.getPurchase("remove_ads_subscription");
        // A non-null purchase for that SKU is the only test for pro.
        boolean isPro = premiumPurchase != null;
        Log.d(IAPActivity.getLogTag(activity), "User is " + (isPro ? "PRO VERSION" : "NOT PRO VERSION"));

        if (isPro)
            IAPActivity.onProVersion(activity);
        else
            IAPActivity.onFreeVersion(activity);

        Log.d(IAPActivity.getLogTag(activity), "Initial inventory query finished; enabling main UI.");
    }
}
