/*
 * Opens the article screen under Robolectric with native graphics against the host's local server.
 * It then dumps what the screen holds to standard output and renders the window to a PNG, for
 * looking at the screen by hand rather than for asserting anything.
 */
package com.fenvalin.letsplaydiy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;
import com.snowfallmobile.diy.accessories.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start, not a test: opens the article -Darticle (1), without its content with -DfetchBody, prints what the
 * screen shows in order and writes target/article.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        String id = System.getProperty("article", "1");
        // Setting fetchBody turns withContent off, so the cursor's content column is null and the
        // screen has to fetch the body itself.
        ArticleActivity activity = host.launch(Integer.parseInt(id), !Boolean.getBoolean("fetchBody"));
        // The supplier never holds, so this always waits the full 250 rounds of 20 ms, about five
        // seconds, letting every network answer land before the dump.
        AppHost.await(() -> false);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Header image shown: " + activity.findViewById(R.id.articleImageView).isShown());
        System.out.print(AppHost.body(activity));
        System.out.println("Banner shown: " + activity.findViewById(R.id.bottom_bar_container).isShown());
        System.out.println("Progress showing: " + ArticleActivity.getProgressDialog(activity).isShowing());
        System.out.println("Told: " + ShadowToast.getTextOfLatestToast());
        System.out.println("On the server: " + host.server.find("articles", "id", id));

        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view, so drawing that view through a Canvas
        // captures the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/article.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
