package unnamed;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * When the view fits system windows, lets it apply the given insets and lay
 * out behind the system bars.
 */
public class ImmersiveModeListener implements OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (ViewCompat.getFitsSystemWindows(v)) {
            insets = ViewCompat.onApplyWindowInsets(v, insets);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out behind the status bar while
            // keeping the insets stable as the bars show or hide.
            v.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return insets;
    }
}
