package unnamed;

import com.android.volley.Response;
import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;
import com.fenvalin.letsplaydiy.model.User;
import com.snowfallmobile.diy.accessories.R;

import org.json.JSONObject;

import java.util.Collections;

/** Closes the progress dialog, tells the user, and keeps the saved article for the user in the local store. */
public class SaveArticleResponseListener implements Response.Listener<JSONObject> {
    private final ArticleActivity activity;

    public SaveArticleResponseListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArticleActivity.getProgressDialog(activity).dismiss();
        activity.showMessage(activity.getString(R.string.article_activity_saved));
        ArticleRepository.getInstance().saveUserArticles(User.getInstance(), Collections.singletonList(ArticleActivity.getArticle(activity)));
    }
}
