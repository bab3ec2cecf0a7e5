package unnamed;

import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;

/** Keeps the article screen while its progress dialog shows a fetch or save in progress. */
public class ArticleBackPressCallback implements BackPressHandler.Callback {
    private final ArticleActivity activity;

    public ArticleBackPressCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPress() {
        return ArticleActivity.getProgressDialog(activity).isShowing();
    }
}
