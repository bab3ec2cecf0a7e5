package unnamed;

import android.view.View;

import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;
import com.google.android.gms.ads.AdListener;

/** Shows the article screen's bottom bar once its banner has loaded, and hides it when the banner fails. */
public class ArticleBannerListener extends AdListener {
    private final ArticleActivity activity;

    public ArticleBannerListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        ArticleActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ArticleActivity.getBottomBar(activity).setVisibility(View.GONE);
    }
}
