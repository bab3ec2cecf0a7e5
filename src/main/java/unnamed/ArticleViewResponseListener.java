/*
 * Logs the server's reply to a view report at debug level, under the activity's local class name
 * read once at construction; nothing else is done with the reply.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/** Logs the server's answer to a reported view. */
public class ArticleViewResponseListener implements Response.Listener<JSONObject> {
    private final String tag;

    public ArticleViewResponseListener(Activity activity) {
        tag = activity.getLocalClassName();
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(tag, "Article view reported: " + response);
    }
}
