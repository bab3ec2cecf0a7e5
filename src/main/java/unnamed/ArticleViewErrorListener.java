/*
 * Logs a failed view report as a warning, under the activity's local class name and with the
 * Volley error attached; the user is not told.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a view report that failed. */
public class ArticleViewErrorListener implements Response.ErrorListener {
    private final String tag;

    public ArticleViewErrorListener(Activity activity) {
        tag = activity.getLocalClassName();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(tag, "Article view not reported", error);
    }
}
