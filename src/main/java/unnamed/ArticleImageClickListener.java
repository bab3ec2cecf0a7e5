package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvalin.letsplaydiy.activity.article.ArticleImageActivity;

/** Opens the tapped image, whose url is the view's tag, in the image screen. */
public class ArticleImageClickListener implements View.OnClickListener {
    private final Activity activity;

    public ArticleImageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ArticleImageActivity.class);
        intent.putExtra("article_image", (String) view.getTag());
        activity.startActivity(intent);
    }
}
