/*
 * Reports a failed request on the article screen by dismissing the progress dialog and showing a
 * string resource as an error. The public constructor uses the message for a failed body fetch.
 * The package-private one lets SaveArticleErrorListener reuse the same steps with its own message.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;
import com.snowfallmobile.diy.accessories.R;

/** Closes the progress dialog and tells the user that the article's body could not be fetched. */
public class ArticleBodyErrorListener implements Response.ErrorListener {
    private final ArticleActivity activity;
    private final int message;

    public ArticleBodyErrorListener(ArticleActivity activity) {
        this(activity, R.string.article_activity_body_error);
    }

    ArticleBodyErrorListener(ArticleActivity activity, int message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ArticleActivity.getProgressDialog(activity).dismiss();
        activity.showError(activity.getString(message));
    }
}
