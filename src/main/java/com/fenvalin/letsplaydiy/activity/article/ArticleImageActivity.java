/*
 * Shows one image, taken from the "article_image" intent extra, in a zoomable WebView that starts
 * zoomed out to fit. A missing extra shows a dialog instead, and the WebView field then stays
 * null, so the state hooks skip saving and restoring. onStart and onStop bracket app indexing and
 * analytics reporting, and the home button acts as back.
 */
package com.fenvalin.letsplaydiy.activity.article;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.snowfallmobile.diy.accessories.R;
import com.fenvalin.letsplaydiy.LetsPlayDiyApplication;
import com.fenvalin.letsplaydiy.activity.BaseActivity;

import unnamed.MissingImageDialogListener;
import unnamed.ShareImageClickListener;

public class ArticleImageActivity extends BaseActivity {

	/**
	 * Null when the launching intent has no image extra.
	 */
	public String imageUrl;
	private WebView webView;
	private GoogleApiClient apiClient;
	private View shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_article_image);

		apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		Tracker tracker = ((LetsPlayDiyApplication) getApplication()).getDefaultTracker();
		tracker.setScreenName("ArticleImage");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Reset before reading extras so a missing bundle leads to the error dialog.
		imageUrl = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			imageUrl = bundle.getString("article_image");
		}

		if (imageUrl == null) {

			new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("Cannot find the requested image")
				.setNeutralButton("Ok", new MissingImageDialogListener(this))
				.show();
		}
		else if (savedInstanceState == null || webView == null) {
			webView = findViewById(R.id.contentWebView);
			webView.loadUrl(imageUrl);
			webView.getSettings().setBuiltInZoomControls(true);

			WebSettings webViewSettings = webView.getSettings();
			// Wide viewport with overview mode makes the page start zoomed out so the whole image
			// fits the screen, and zoom controls let the user enlarge it.
			webViewSettings.setUseWideViewPort(true);
			webViewSettings.setLoadWithOverviewMode(true);
		}

		// Wired in both branches, so the share button exists even when no image was found.
		shareButton = findViewById(R.id.share_button);
		shareButton.setOnClickListener(new ShareImageClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		apiClient.connect();
		Action viewAction = Action.newAction("http://schema.org/ViewAction","Let's Play DIY Article Image", LetsPlayDiyApplication.webUri, LetsPlayDiyApplication.appUri);
		AppIndex.AppIndexApi.start(apiClient,viewAction);

		// Start Google analytics report
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		// Ends the same indexing action started in onStart before disconnecting the client.
		Action viewAction = Action.newAction("http://schema.org/ViewAction","Let's Play DIY Article Image", LetsPlayDiyApplication.webUri, LetsPlayDiyApplication.appUri);
		AppIndex.AppIndexApi.end(apiClient,viewAction);
		apiClient.disconnect();

		// Stop Google analytics report
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Lets the WebView keep its page state across recreation; onRestoreInstanceState runs
		// after onCreate and restores it. Without an image url there is no WebView.
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (webView != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_article_image, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed = false;

		switch (item.getItemId()) {

			case android.R.id.home:
				// Up behaves exactly like back, returning to whatever screen launched this one
				// rather than a fixed parent.
				onBackPressed();
				consumed = true;
				break;
			default:
				consumed = super.onOptionsItemSelected(item);
				break;
		}

		return consumed;
	}
}
