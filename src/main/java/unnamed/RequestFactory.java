/*
 * Builds the Volley requests that the app sends, each addressed by appending a path to the
 * server_base_url string resource. Callers add the requests to the application's request queue and
 * pass in the listeners that handle the reply. The view, body and save requests are keyed by
 * article id.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvalin.letsplaydiy.LetsPlayDiyApplication;
import com.fenvalin.letsplaydiy.model.User;
import com.snowfallmobile.diy.accessories.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the requests to the app's web server, whose base url is the server_base_url setting.
 */
public class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    private String url(String path) {
        // No separator is added. For article id 42, the body request goes to the base followed by
        // articles/42, so the base must end with a slash.
        return LetsPlayDiyApplication.getInstance().getString(R.string.server_base_url) + path;
    }

    public ArticleViewRequest createArticleViewRequest(int articleId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return new ArticleViewRequest(url("articles/" + articleId + "/views"), listener, errorListener);
    }

    public ArticleBodyRequest createArticleBodyRequest(int articleId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return new ArticleBodyRequest(url("articles/" + articleId), listener, errorListener);
    }

    /** Saves the article for the signed-in user. */
    public SaveArticleRequest createSaveArticleRequest(int articleId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The user id is read when the request is built. Before signIn it is 0, so the path
        // becomes users/0/articles/ followed by the article id.
        return new SaveArticleRequest(url("users/" + User.getInstance().getId() + "/articles/" + articleId), listener, errorListener);
    }

    public JsonObjectRequest createLoginRequest(String email, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email).put("password", password);
        } catch (JSONException e) {
            // put fails only on a null key or a non-finite number, and these string keys and
            // values can be neither.
            throw new IllegalStateException(e);
        }
        return new JsonObjectRequest(Request.Method.POST, url("login"), body, listener, errorListener);
    }
}
