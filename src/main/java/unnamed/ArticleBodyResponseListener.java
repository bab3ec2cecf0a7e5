package unnamed;

import com.android.volley.Response;
import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;

import org.json.JSONObject;

/** Fills the article screen with the body that the server sent, then closes the progress dialog. */
public class ArticleBodyResponseListener implements Response.Listener<JSONObject> {
    private final ArticleActivity activity;

    public ArticleBodyResponseListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArticleActivity.getArticle(activity).setContent(response.optString("content"));
        activity.populateContent();
        ArticleActivity.getProgressDialog(activity).dismiss();
    }
}
