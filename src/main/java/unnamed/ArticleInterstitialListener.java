package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/** Closes the screen when the interstitial that a back or up press showed is closed, as that press meant. */
public class ArticleInterstitialListener extends AdListener {
    private final Activity activity;

    public ArticleInterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
