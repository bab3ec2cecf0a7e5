package com.fenvalin.letsplaydiy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.fenvalin.letsplaydiy.activity.article.ArticleActivity;
import com.fenvalin.letsplaydiy.model.ArticleModel;
import com.fenvalin.letsplaydiy.model.User;
import com.snowfallmobile.diy.accessories.R;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import unnamed.PremiumManager;
import webserver.ArticleServer;

/** The host's part: a free guest, the server replacement on -Ddata, and the article screen as the list screen opens it. */
public class AppHost extends ExternalResource {
    private static final String[] COLUMNS = {"_id", "type", "url", "status", "title", "content", "introText", "introImageUrl", "readCount"};

    public ArticleServer server;

    @Override
    protected void before() throws Exception {
        PremiumManager.getInstance().setPremium(false);
        InAppBillingService.PAID.clear();
        User.getInstance().signIn(0, 0);
        server = ArticleServer.start(new File(System.getProperty("data", "stubs/server-data.json")),
                Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Opens the server's article, or one with just the id when the server lacks it. */
    public ArticleActivity launch(int id, boolean withContent) {
        JSONObject json = server.find("articles", "id", String.valueOf(id));
        Object[] values = new Object[COLUMNS.length];
        for (int i = 1; i < values.length && json != null; i++) {
            values[i] = json.opt(COLUMNS[i]);
        }
        values[0] = id;
        if (!withContent) {
            values[5] = null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(values);
        cursor.moveToFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("article_model", new ArticleModel(cursor));
        cursor.close();
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    /** Each text of the article screen's body, or an image's url, in order. */
    public static String body(ArticleActivity activity) {
        ViewGroup content = activity.findViewById(R.id.parentContainer);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            View block = content.getChildAt(i);
            body.append(block instanceof TextView ? ((TextView) block).getText().toString().trim() : block.getTag()).append('\n');
        }
        return body.toString();
    }

    /** Runs the main looper until done holds or five seconds pass, so that the network's answers arrive. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
