package com.fenvalin.letsplaydiy.iap;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fenvalin.letsplaydiy.activity.BaseActivity;

import unnamed.IabHelper;
import unnamed.IabInventoryListener;
import unnamed.IabPurchaseListener;
import unnamed.IabSetupListener;
import unnamed.PremiumManager;

/**
 * Sets up in-app billing when the screen is created and asks the store whether the user is premium.
 */
public class IAPActivity extends BaseActivity {

	private static final String TAG = IAPActivity.class.getSimpleName();

	private IabHelper helper;
	private final IabInventoryListener inventoryListener = new IabInventoryListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new IabHelper();
		helper.startSetup(new IabSetupListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (helper != null) {
			helper.dispose();
			helper = null;
		}
	}

	public static String getLogTag(IAPActivity activity) {
		return TAG;
	}

	public static IabHelper getHelper(IAPActivity activity) {
		return activity.helper;
	}

	public static void setHelper(IAPActivity activity, IabHelper helper) {
		activity.helper = helper;
	}

	public static IabInventoryListener getInventoryListener(IAPActivity activity) {
		return activity.inventoryListener;
	}

	public static void onProVersion(IAPActivity activity) {
		activity.onPremiumPurchased();
	}

	public static void onFreeVersion(IAPActivity activity) {
		PremiumManager.getInstance().setPremium(false);
	}

	/** Called when the store says the user is premium; screens with ads hide them. */
	public void onPremiumPurchased() {
		PremiumManager.getInstance().setPremium(true);
	}

	/** Starts the purchase of the subscription that removes the ads. */
	public void purchaseRemoveAds() {
		if (helper != null) {
			helper.launchPurchaseFlow("remove_ads_subscription", new IabPurchaseListener(this));
		}
	}

	public void showError(String message) {
		Log.e(TAG, message);
		showMessage(message);
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
