/*
 * Drives ArticleActivity and ArticleImageActivity end to end under Robolectric, with a fresh
 * AppHost rule for each test: a non-premium user 0 and a local ArticleServer loaded from the data
 * file. Screens are opened through host.launch, and network answers are waited for with await,
 * which idles the main looper. Effects are checked on the screen, in toasts and logs, in the
 * server's in-memory data and in the local ArticleRepository. The private helpers wrap repeated
 * steps: tapping a dialog button, reading a chooser's shared text, signing in and leaving a
 * screen.
 */
package com.fenvalin.letsplaydiy.activity.article;

import static com.fenvalin.letsplaydiy.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.vending.billing.InAppBillingService;
import com.fenvalin.letsplaydiy.AppHost;
import com.fenvalin.letsplaydiy.activity.login.LoginActivity;
import com.fenvalin.letsplaydiy.iap.IAPActivity;
import com.snowfallmobile.diy.accessories.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ArticleRepository;
import unnamed.IabResult;
import unnamed.IabSetupListener;
import unnamed.PremiumManager;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void showsTheArticleInOrderWithBannerAndReportsTheView() throws Exception {
        // With the content passed in, the title, header image, body and banner are all asserted
        // straight after setup, with no waiting.
        ArticleActivity activity = host.launch(1, true);
        assertEquals("Paper Lanterns", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.articleImageView).getVisibility());
        // AppHost.body prints a TextView's trimmed text or another view's tag, so text blocks and
        // image urls alternate here in screen order.
        assertEquals("Cut a sheet of paper in half.\nhttp://localhost:18089/images/fold.png\nFold it and cut slits along the fold.\n"
                + "http://localhost:18089/images/glue.png\nGlue the ends and add a handle.\n", AppHost.body(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar_container).getVisibility());
        // The view report reaches the server only after setup, so the test waits until the
        // server's count for article 1 reads 13.
        await(() -> host.server.find("articles", "id", "1").optInt("readCount") == 13);
        // await returns quietly after five seconds whether or not its condition held, so the count
        // is asserted again to fail when it never arrived.
        assertEquals(13, host.server.find("articles", "id", "1").optInt("readCount"));
    }

    @Test
    public void fetchesAMissingBodyBehindTheProgressAndTellsAFailedFetch() throws Exception {
        // Without content the screen has to fetch the body: its progress dialog is the first
        // dialog shown, and the header image is gone.
        ArticleActivity activity = host.launch(2, false);
        assertSame(ArticleActivity.getProgressDialog(activity), ShadowDialog.getShownDialogs().get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.articleImageView).getVisibility());
        await(() -> !ArticleActivity.getProgressDialog(activity).isShowing());
        // The leading newline comes from a first body block whose trimmed text is empty.
        assertEquals("\nCoil the rope tightly and glue each round.\n", AppHost.body(activity));

        // No article 99 is expected on the server, so launch builds a row holding only the id, and
        // the fetch fails.
        ArticleActivity missing = host.launch(99, false);
        await(() -> !ArticleActivity.getProgressDialog(missing).isShowing());
        // As await does not fail on timeout, the closed dialog is asserted here.
        assertFalse(ArticleActivity.getProgressDialog(missing).isShowing());
        assertEquals("The article could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the latest dialog's button and tells whether that closed the screen. */
    private static boolean dialogButtonCloses(Activity activity, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.isFinishing();
    }

    @Test
    public void withoutAnArticleOrImageTheDialogButtonClosesTheScreen() {
        // Started with no intent extras, the article screen has no article, and its dialog's
        // positive button closes it.
        assertTrue(dialogButtonCloses(Robolectric.buildActivity(ArticleActivity.class).setup().get(), DialogInterface.BUTTON_POSITIVE));
        // recreate() rebuilds the image screen first, so the dialog tapped is the one shown by the
        // new instance; here it is the neutral button that closes.
        assertTrue(dialogButtonCloses(Robolectric.buildActivity(ArticleImageActivity.class).setup().recreate().get(), DialogInterface.BUTTON_NEUTRAL));
    }

    /** The text that the chooser that the activity started last shares. */
    private static String shared(Activity activity) {
        // getNextStartedActivity takes the next unread started intent off Robolectric's queue, so
        // each call to shared consumes one start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent rides inside the chooser as EXTRA_INTENT, and its EXTRA_TEXT is the
        // text being shared.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesTheArticleAndOpensATappedImageThatSharesAndGoesBack() {
        ArticleActivity article = host.launch(1, true);
        // The menu handler is called directly with a fake item, so no menu has to be inflated.
        article.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_article));
        assertEquals("http://localhost:18089/articles/1", shared(article));

        ((ViewGroup) article.findViewById(R.id.parentContainer)).getChildAt(3).performClick();
        // Child 3 is the glue.png block (text, fold image, text, glue image, text); tapping it
        // starts the image screen, and that intent is replayed below.
        Intent opened = shadowOf(article).getNextStartedActivity();
        // Recreating the screen checks that the loaded url and the zoom setting hold after a
        // configuration change.
        ActivityController<ArticleImageActivity> controller = Robolectric.buildActivity(ArticleImageActivity.class, opened).setup().recreate();
        ArticleImageActivity image = controller.get();
        WebView webView = image.findViewById(R.id.contentWebView);
        assertEquals("http://localhost:18089/images/glue.png", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        image.findViewById(R.id.share_button).performClick();
        assertEquals("http://localhost:18089/images/glue.png", shared(image));
        // Up finishes the image screen.
        image.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(image.isFinishing());
    }

    /** Fills the login screen, taps sign in, and returns the error on the given field once the answer is in. */
    private static String signIn(LoginActivity login, String email, String password, int errorField) throws Exception {
        EditText field = login.findViewById(errorField);
        // Clearing the old error first lets the await below tell this attempt's error from the one
        // left by the previous attempt.
        field.setError(null);
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        // Either an error appears or a successful sign-in finishes the screen; on success
        // String.valueOf turns the null error into "null".
        await(() -> field.getError() != null || login.isFinishing());
        return String.valueOf(field.getError());
    }

    @Test
    public void aGuestSignsInAndTheSaveReachesServerAndLocalStore() throws Exception {
        ArticleActivity activity = host.launch(1, true);
        // A guest's save first asks for a sign-in: the screen starts LoginActivity for a result
        // with request code 1.
        activity.saveArticle();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup().get();
        // An empty field gives a required-field error on that field, and a wrong password comes
        // back as a password error.
        assertEquals("This field is required", signIn(login, "", "glue-gun", R.id.email));
        assertEquals("This field is required", signIn(login, "maker@example.com", "", R.id.password));
        assertEquals("This password is incorrect", signIn(login, "maker@example.com", "wrong", R.id.password));
        // These credentials match a user in the data file, so the login screen sets RESULT_OK.
        signIn(login, "maker@example.com", "glue-gun", R.id.password);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Passing the OK result back to the article screen lets it carry on with the save it
        // started.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        await(() -> !ArticleActivity.getProgressDialog(activity).isShowing());
        assertEquals("Article saved.", ShadowToast.getTextOfLatestToast());
        // The server's user 7 now lists article 1 as saved, and the local repository holds the
        // article for user 7 as well.
        assertEquals(1, host.server.find("users", "id", "7").optJSONArray("saved").optInt(0));
        assertEquals("Paper Lanterns", ArticleRepository.getInstance().getUserArticles(7, null).get(0).getTitle());

        // The user is still signed in, so this save goes straight to the server, which has no
        // article 99, and the save fails.
        ArticleActivity missing = host.launch(99, true);
        missing.saveArticle();
        await(() -> !ArticleActivity.getProgressDialog(missing).isShowing());
        assertEquals("The article could not be saved.", ShadowToast.getTextOfLatestToast());
    }

    /** Leaves a new article screen by back or up, and tells whether the interstitial showed. */
    private boolean leaveShowsInterstitial(boolean up) {
        // Each call opens a fresh screen, and clearing ShadowLog means only this leave's
        // interstitial log counts.
        ArticleActivity activity = host.launch(1, true);
        ShadowLog.clear();
        if (up) {
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        } else {
            activity.onBackPressed();
        }
        assertTrue(activity.isFinishing());
        // The interstitial stub logs under the InterstitialAd tag each time it is shown.
        return !ShadowLog.getLogsForTag("InterstitialAd").isEmpty();
    }

    @Test
    public void leavingShowsTheInterstitialOnEveryOtherTry() {
        // The test does not fix which leave shows the ad first, only that back and up alternate
        // between showing and not showing across screens.
        boolean first = leaveShowsInterstitial(false);
        assertEquals(!first, leaveShowsInterstitial(true));
        assertEquals(first, leaveShowsInterstitial(false));
        assertEquals(!first, leaveShowsInterstitial(false));

        // While the progress dialog shows a fetch or save, back keeps the screen.
        ArticleActivity busy = host.launch(1, true);
        // Calling show() directly stands in for the busy state without needing a slow request.
        ArticleActivity.getProgressDialog(busy).show();
        busy.onBackPressed();
        assertFalse(busy.isFinishing());
    }

    @Test
    public void premiumPurchaseThanksTheUserAndHidesTheAds() {
        ArticleActivity activity = host.launch(1, true);
        // With PAID empty, the billing stub ends the purchase as canceled, which gives an error
        // toast and leaves the user without premium.
        activity.purchaseRemoveAds();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing: "));
        assertFalse(PremiumManager.getInstance().isPremium());

        // Marking the SKU as paid makes the billing stub's buy answer RESULT_OK.
        InAppBillingService.PAID.add("remove_ads_subscription");
        activity.purchaseRemoveAds();
        assertEquals("Thank you for upgrading to premium!", ShadowToast.getTextOfLatestToast());
        assertTrue(PremiumManager.getInstance().isPremium());
        assertEquals(View.GONE, activity.findViewById(R.id.admob_bottom_adView).getVisibility());

        // PremiumManager is set back to free while PAID still holds the SKU that the stub's
        // getPurchases reports, and the next screen still shows neither the banner nor an
        // interstitial.
        PremiumManager.getInstance().setPremium(false);
        ArticleActivity next = host.launch(1, true);
        assertEquals(View.GONE, next.findViewById(R.id.admob_bottom_adView).getVisibility());
        ShadowLog.clear();
        next.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        // A failed setup clears the helper, which stops the other billing listeners.
        new IabSetupListener(next).onIabSetupFinished(new IabResult(3, "Billing unavailable."));
        // After the failed setup the screen's billing helper reads null.
        assertNull(IAPActivity.getHelper(next));
    }
}
