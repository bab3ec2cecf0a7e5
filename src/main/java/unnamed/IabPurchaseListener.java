/*
 * Handles the end of a purchase flow. It stops if the helper was cleared and shows an error on
 * failure. On success it switches the activity to pro only when the bought SKU is the remove-ads
 * subscription.
 */
package unnamed;

import android.util.Log;

import com.fenvalin.letsplaydiy.iap.IAPActivity;

public class IabPurchaseListener implements
        OnIabPurchaseFinishedListener {
    final IAPActivity activity;

    public IabPurchaseListener(IAPActivity iapActivity)
    {
        activity = iapActivity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
        Log.d(IAPActivity.getLogTag(activity), "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (IAPActivity.getHelper(activity) == null) return;

        if (result.isFailure()) {
            // Failures reach the user through showError, not only the log.
            activity.showError("Error purchasing: " + result);
            return;
        }

        Log.d(IAPActivity.getLogTag(activity), "Purchase successful.");

        // A successful purchase of any other SKU is only logged.
        if (purchase.getSku().equals("remove_ads_subscription")) {
            // bought the premium upgrade!
            Log.d(IAPActivity.getLogTag(activity), "Purchase is premium upgrade. Congratulating user.");
            activity.showMessage("Thank you for upgrading to premium!");
            IAPActivity.onProVersion(activity);
        }
    }
}
