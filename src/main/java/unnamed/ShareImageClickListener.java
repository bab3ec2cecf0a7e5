/*
 * Each tap reads the activity's imageUrl field at that moment, so the url shared is whatever the
 * activity holds then. The activity itself starts a plain-text ACTION_SEND wrapped in a chooser
 * titled "Share via".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvalin.letsplaydiy.activity.article.ArticleImageActivity;

/** Shares the image screen's url as text through a chooser. */
public class ShareImageClickListener implements View.OnClickListener {
    private final ArticleImageActivity activity;

    public ShareImageClickListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.imageUrl);
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
}
