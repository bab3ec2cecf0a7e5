/*
 * Writes one info-level log line for each article view, share or save, tagged with the class's
 * simple name and carrying the article's title.
 */
package unnamed;

import android.util.Log;

/** Logs what the user did with an article. */
public class ArticleEventLogger {
    private static final String TAG = ArticleEventLogger.class.getSimpleName();

    public static void logArticleViewed(String title) {
        Log.i(TAG, "Article viewed: " + title);
    }

    public static void logArticleShared(String title) {
        Log.i(TAG, "Article shared: " + title);
    }

    public static void logArticleSaved(String title) {
        Log.i(TAG, "Article saved: " + title);
    }
}
