package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** Fetches an article, with its content, from the server. */
public class ArticleBodyRequest extends JsonObjectRequest {
    public ArticleBodyRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }
}
