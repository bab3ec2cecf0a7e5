package unnamed;

import android.app.Activity;

/** The button of the image screen's dialog when no image was given: it closes the screen. */
public class MissingImageDialogListener extends ArticleErrorDialogListener {
    public MissingImageDialogListener(Activity activity) {
        super(activity);
    }
}
