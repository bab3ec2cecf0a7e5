package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The button of a screen's error dialog: it closes the screen. */
public class ArticleErrorDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ArticleErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
