package unnamed;

import android.util.Log;

import com.fenvalin.letsplaydiy.iap.IAPActivity;

public class IabSetupListener implements
        OnIabSetupFinishedListener {
    final IAPActivity activity;

    public IabSetupListener(IAPActivity iapActivity)
    {
        activity = iapActivity;
    }


    @Override
    public void onIabSetupFinished(IabResult result)
    {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d(IAPActivity.getLogTag(activity), "Problem setting up In-app Billing: " + result);
            // Clearing the helper makes the null checks in the other listeners stop them.
            IAPActivity.setHelper(activity, null);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (IAPActivity.getHelper(activity) == null) return;

        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d(IAPActivity.getLogTag(activity), "Setup successful. Querying inventory.");
        // The inventory is queried only after setup succeeds; its result goes to the activity's
        // inventory listener.
        IAPActivity.getHelper(activity).queryInventory(IAPActivity.getInventoryListener(activity));
    }
}
