package unnamed;

import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;
import com.snowfallmobile.diy.accessories.R;

/** Closes the progress dialog and tells the user that the article was not saved. */
public class SaveArticleErrorListener extends ArticleBodyErrorListener {
    public SaveArticleErrorListener(ArticleActivity activity) {
        super(activity, R.string.article_activity_save_error);
    }
}
