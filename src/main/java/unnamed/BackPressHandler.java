package unnamed;

import android.app.Activity;

/**
 * Gets the first chance at a back or up press: a screen that is already closing (its interstitial closed it)
 * consumes further presses, and the callback may consume one too.
 */
public class BackPressHandler {
    public interface Callback {
        /** Returns true when the press is consumed. */
        boolean onBackPress();
    }

    private final Activity activity;
    private Callback callback;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Returns true when the press was consumed. */
    public boolean handleBackPress() {
        return activity.isFinishing() || (callback != null && callback.onBackPress());
    }
}
