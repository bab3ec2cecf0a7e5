/*
 * Shows one article, received as a parcelable in the launching intent, with a header built from
 * its title and intro image and a body built from parsed HTML as alternating text and image views.
 * When the article has no content, onCreate shows a progress dialog and queues a body request; a
 * view request is queued only on first creation. Ads load only for non-premium users. Back and up
 * presses go first to the back-press handler and then to a loaded interstitial before the screen
 * is left. Saving needs a nonzero user level; otherwise login is started for result, and a
 * successful return retries the save.
 */
package com.fenvalin.letsplaydiy.activity.article;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.transition.Explode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.snowfallmobile.diy.accessories.R;
import com.fenvalin.letsplaydiy.LetsPlayDiyApplication;
import com.fenvalin.letsplaydiy.activity.login.LoginActivity;
import com.fenvalin.letsplaydiy.iap.IAPActivity;
import com.fenvalin.letsplaydiy.model.ArticleModel;
import com.fenvalin.letsplaydiy.model.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import unnamed.BackPressHandler;
import unnamed.ArticleErrorDialogListener;
import unnamed.SaveArticleErrorListener;
import unnamed.ArticleImageClickListener;
import unnamed.HeaderImageTarget;
import unnamed.ArticleViewResponseListener;
import unnamed.ArticleViewErrorListener;
import unnamed.ArticleInterstitialListener;
import unnamed.ArticleBackPressCallback;
import unnamed.ArticleBannerListener;
import unnamed.ArticleBodyResponseListener;
import unnamed.ArticleBodyErrorListener;
import unnamed.SaveArticleResponseListener;
import unnamed.ArticleBodyRequest;
import unnamed.SaveArticleRequest;
import unnamed.ArticleViewRequest;
import unnamed.RequestFactory;
import unnamed.ArticleContentParser;
import unnamed.DialogUtils;
import unnamed.PremiumManager;
import unnamed.FontProvider;
import unnamed.ArticleEventLogger;
import unnamed.NavigationUtils;
import unnamed.ImmersiveModeListener;

public class ArticleActivity extends IAPActivity {

	/**
	 * Static, so the count is shared by every ArticleActivity in the process and keeps growing
	 * across visits instead of restarting with each article.
	 */
	private static int adShowCount;

	private ArticleModel article;
	/**
	 * Set only when an article exists but its content is empty; onCreate then calls
	 * loadArticleBody once the progress dialog exists.
	 */
	private boolean needsBodyFetch;

	private GoogleApiClient apiClient;
	private AdView bottomAdView;
	private InterstitialAd interstitialAd;
	private BackPressHandler backPressHandler;
	private ProgressDialog progressDialog;
	private LinearLayout contentContainer;
	private ImageView articleImageView;
	private View bottomBar;
	private CollapsingToolbarLayout collapsingToolbar;
	/**
	 * Kept in a field because Picasso holds targets only weakly; a local target could be collected
	 * before the header image arrives.
	 */
	private Target imageTarget = new HeaderImageTarget(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Content transitions must be requested before super.onCreate and setContentView, since
		// requestFeature fails once content is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
			Explode explode = new Explode();
			getWindow().setExitTransition(explode);
		}

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			article = bundle.getParcelable("article_model");
		}

		// With no article, onCreate still builds the whole screen behind the dialog; later steps
		// check for null or depend on needsBodyFetch, which stays false.
		if (article == null) {
			DialogUtils.createMessageDialog(this, getString(R.string.article_activity_article_error), new ArticleErrorDialogListener(this)).show();
		}
		else if (TextUtils.isEmpty(article.getContent())) { // we need to do a web requests to fetch the article body

			needsBodyFetch = true;
		}

		// A null saved state means first creation, so a rotation does not report a second view of
		// the same article.
		if (savedInstanceState == null && article != null) {
			ArticleViewRequest viewRequest = RequestFactory.getInstance().createArticleViewRequest(article.getId(), new ArticleViewResponseListener(this), new ArticleViewErrorListener(this));
			viewRequest.setShouldCache(false);
			LetsPlayDiyApplication.getInstance().getRequestQueue().add(viewRequest);
		}

		setContentView(R.layout.activity_article);

		setupToolbar();

		apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

		Tracker tracker = ((LetsPlayDiyApplication) getApplication()).getDefaultTracker();
		tracker.setScreenName("Article");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// For premium users interstitialAd stays null, which showInterstitialIfReady treats as no
		// ad to show.
		if (PremiumManager.getInstance().isPremium() == false) {
			interstitialAd = new InterstitialAd(ArticleActivity.this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_unit_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new ArticleInterstitialListener(this));
		}

		backPressHandler = new BackPressHandler(this);
		backPressHandler.setCallback(new ArticleBackPressCallback(this));

		// Must exist before loadArticleBody or saveArticle show it, and before onDestroy dismisses
		// it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.dialog_generic_progress_message));
		contentContainer = findViewById(R.id.parentContainer);
		articleImageView = findViewById(R.id.articleImageView);
		ViewCompat.setOnApplyWindowInsetsListener(articleImageView, new ImmersiveModeListener());
		bottomBar = findViewById(R.id.bottom_bar_container);

		collapsingToolbar = findViewById(R.id.collapsing_toolbar);

		collapsingToolbar.setExpandedTitleTextAppearance(R.style.ArticleExpandedAppBar);
		collapsingToolbar.setExpandedTitleTypeface(FontProvider.getTitleTypeface());

		// Needs articleImageView and the action bar from setupToolbar, so it has to run after
		// both.
		bindHeader();

		if (article != null) {
			populateContent();
		}

		if (needsBodyFetch) {
			loadArticleBody();
		}

		// Logs an empty title when the article is missing.
		ArticleEventLogger.logArticleViewed((article == null ? "" : article.getTitle()));

		bottomAdView = findViewById(R.id.admob_bottom_adView);
		// The listener is set even for premium users, whose banner is hidden and never loaded.
		bottomAdView.setAdListener(new ArticleBannerListener(this));

		if(PremiumManager.getInstance().isPremium() == false) {
			AdRequest bottomAdRequest = new AdRequest.Builder().build();

			bottomAdView.loadAd(bottomAdRequest);
		}
		else {
			bottomAdView.setVisibility(View.GONE);
		}
	}

	private void setupToolbar(){
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * Precondition: article is non-null and progressDialog was created; onCreate calls this only
	 * when needsBodyFetch is set. Caching is off, so every call goes to the network.
	 */
	private void loadArticleBody(){

		progressDialog.show();
		ArticleBodyRequest articleBodyRequest = RequestFactory.getInstance().createArticleBodyRequest(article.getId(), new ArticleBodyResponseListener(this), new ArticleBodyErrorListener(this));
		articleBodyRequest.setShouldCache(false);
		LetsPlayDiyApplication.getInstance().getRequestQueue().add(articleBodyRequest);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connects before starting the indexing action; onStop ends the same action before
		// disconnecting, so the two calls stay paired.
		apiClient.connect();
		Action viewAction = Action.newAction("http://schema.org/ViewAction","Let's Play DIY Article", LetsPlayDiyApplication.webUri, LetsPlayDiyApplication.appUri);
		AppIndex.AppIndexApi.start(apiClient,viewAction);

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {

		Action viewAction = Action.newAction("http://schema.org/ViewAction","Let's Play DIY Article", LetsPlayDiyApplication.webUri, LetsPlayDiyApplication.appUri);
		AppIndex.AppIndexApi.end(apiClient,viewAction);
		apiClient.disconnect();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog still showing from outliving the activity's window.
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 matches the login launch in saveArticle; only RESULT_OK retries the save, so a
		// cancelled login leaves the article unsaved.
		if(requestCode == 1) {

			if(resultCode == RESULT_OK) {
				saveArticle();
			}
		}
	}

	@Override
	public void onPremiumPurchased() {
		// Records premium globally, then hides the banner at once instead of waiting for the next
		// screen.
		PremiumManager.getInstance().setPremium(true);
		if(bottomAdView != null) {
			bottomAdView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {

		// Short-circuit order: the interstitial is tried only when the handler did not consume the
		// press. Example with a loaded ad and counter 0: the ad shows and the screen stays; the
		// next press finds counter 1, shows nothing and leaves.
		if (!backPressHandler.handleBackPress() && !showInterstitialIfReady()) {

			super.onBackPressed();
		}
	}

	// shows the loaded interstitial on every other attempt
	private boolean showInterstitialIfReady(){
		boolean adShown = false;
		if (interstitialAd != null && interstitialAd.isLoaded()) {

			// Every try with a loaded ad counts, and an ad is shown only while the counter is even.
			if (adShowCount++ % 2 == 0) {

				interstitialAd.show();
				adShown = true;
			}
		}

		return adShown;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_article, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Mirrors onBackPressed, but navigates up rather than finishing; it returns true even when
		// the press was consumed.
		if (id == android.R.id.home) {

			if (!backPressHandler.handleBackPress() && !showInterstitialIfReady()) {

				NavigationUtils.navigateUp(this);
			}
			return true;
		}
		else if (id == R.id.action_save_article) {
			saveArticle();
			return true;
		}
		else if(id == R.id.action_share_article) {
			shareArticle();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the article URL as plain text through a chooser, then records the share with both the
	 * analytics tracker and the event logger. Needs a non-null article.
	 */
	private void shareArticle() {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Let's Play DIY!");
		sendIntent.putExtra(Intent.EXTRA_TEXT, article.getUrl());
		sendIntent.putExtra(Intent.EXTRA_TITLE, "Let's Play DIY!");
		startActivity(Intent.createChooser(sendIntent, "Share via"));

		LetsPlayDiyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
				.setCategory("Button")
				.setAction("Click")
				.setLabel("Share Article")
				.build());

		ArticleEventLogger.logArticleShared(article.getTitle());
	}

	/**
	 * A level of 0 counts as not logged in and starts login with request code 1; onActivityResult
	 * calls this method again after a successful login.
	 */
	public void saveArticle() {
		final User user = User.getInstance();
		int userLevel = user.getLevel();
		if (userLevel != 0) {

			// The dialog shown here stays up until something dismisses it, at the latest
			// onDestroy.
			progressDialog.show();
			SaveArticleRequest saveRequest = RequestFactory.getInstance().createSaveArticleRequest(article.getId(), new SaveArticleResponseListener(this), new SaveArticleErrorListener(this));
			LetsPlayDiyApplication.getInstance().getRequestQueue().add(saveRequest);

			((LetsPlayDiyApplication) getApplication()).getDefaultTracker().send(new HitBuilders.EventBuilder()
					.setCategory("Button")
					.setAction("Click")
					.setLabel("Save Article")
					.build());

			ArticleEventLogger.logArticleSaved(article.getTitle());
		}
		else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 1);
		}
	}

	private void bindHeader() {

		if (article != null) {

			String title =  article.getTitle();
			// The action bar can be null, and an empty title leaves the existing one in place.
			if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) {
				getSupportActionBar().setTitle(title);
			}

			String imageUrl = article.getIntroImageUrl();
			// An empty URL hides the header entirely; otherwise the placeholder is shown both
			// while loading and when loading fails.
			if (TextUtils.isEmpty(imageUrl)) {
				articleImageView.setVisibility(View.GONE);
			}
			else {
				articleImageView.setVisibility(View.VISIBLE);
				Picasso.with(ArticleActivity.this).load(imageUrl).placeholder(R.drawable.article_placeholder).error(R.drawable.article_placeholder).into(imageTarget);
			}
		}
	}

	/**
	 * Appends text i then image i for each parsed text, then the trailing text last; for texts [a,
	 * b] and images [x, y] the order is a, x, b, y, trailing. The image list must hold at least as
	 * many entries as the text list. The container is not cleared first.
	 */
	public void populateContent() {
		String html = article.getContent();
		ArticleContentParser contentParser = new ArticleContentParser(html);

		List<String> texts = contentParser.getTexts();
		List<String> images = contentParser.getImageUrls();
		for (int i = 0; i < texts.size(); i++) {

			TextView textView = createTextView(texts.get(i));
			contentContainer.addView(textView);

			ImageView imageView = createImageView(images.get(i));
			contentContainer.addView(imageView);
		}

		TextView textView = createTextView(contentParser.getTrailingText());
		contentContainer.addView(textView);
	}

	private TextView createTextView(String content) {
		TextView textView = new TextView(this);

		// Horizontal margin on both sides and a top margin only, so consecutive blocks are spaced
		// by their top margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int horizontalMargin = getResources().getDimensionPixelOffset(R.dimen.article_activity_text_horizontal_margin);
		lp.setMargins(
				horizontalMargin,
				getResources().getDimensionPixelOffset(R.dimen.article_activity_text_vertical_margin),
				horizontalMargin,
				0
		);

		textView.setLayoutParams(lp);
		// The style is applied before the typeface, so FontProvider's body font replaces any
		// typeface the style sets.
		textView.setTextAppearance(this, R.style.ArticleText);

		textView.setTypeface(FontProvider.getBodyTypeface());

		// Empty or null content leaves a blank view that still takes its top margin.
		if (!TextUtils.isEmpty(content)) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = Html.fromHtml(content);
			textView.setText(text);
		}
		return textView;
	}

	private ImageView createImageView(String url) {
		ImageView imageView = new ImageView(this);
		// Full width with wrapped height; with adjustViewBounds the height follows the image's
		// aspect ratio.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Picasso.with(ArticleActivity.this).load(url).into(imageView);

		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setAdjustViewBounds(true);

		// The URL rides on the view as its tag, so one listener type can serve every image and
		// read which one was tapped.
		imageView.setTag(url);
		imageView.setOnClickListener(new ArticleImageClickListener(this));

		return imageView;
	}

	/**
	 * Static accessors return the given instance's private article, progress dialog and bottom
	 * bar.
	 */
	public static ArticleModel getArticle(ArticleActivity activity) {
		return activity.article;
	}

	public static ProgressDialog getProgressDialog(ArticleActivity activity) {
		return activity.progressDialog;
	}

	public static View getBottomBar(ArticleActivity activity) {
		return activity.bottomBar;
	}
}
