/*
 * Wraps the billing service for subscriptions. The setup, inventory and purchase calls each answer
 * through their listener before the method returns. startSetup must run first because it creates
 * the service that the other calls use, and dispose drops the service again.
 */
package unnamed;

import com.android.vending.billing.InAppBillingService;

/** Talks to the store's in-app billing service for subscriptions: setup, the inventory and purchases. */
public class IabHelper {
    private static final String ITEM_TYPE_SUBS = "subs";

    private InAppBillingService service;

    public void startSetup(OnIabSetupFinishedListener listener) {
        service = new InAppBillingService();
        int response = service.isBillingSupported(ITEM_TYPE_SUBS);
        // Response 0 means success, which matches IabResult.isSuccess; any other code reports that
        // subscriptions are not available.
        listener.onIabSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Subscriptions not available."));
    }

    public void queryInventory(OnQueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : service.getPurchases(ITEM_TYPE_SUBS)) {
            inventory.addPurchase(new Purchase(sku));
        }
        // The result is always reported as success. A sku listed more than once keeps only one
        // entry in the inventory.
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
        int response = service.buy(sku, ITEM_TYPE_SUBS);
        if (response == 0) {
            listener.onIabPurchaseFinished(new IabResult(response, "Success."), new Purchase(sku));
        }
        else {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase not completed."), null);
        }
    }

    /** Lets go of the billing service; the helper is not used after this. */
    public void dispose() {
        service = null;
    }
}
