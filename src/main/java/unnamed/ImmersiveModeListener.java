package unnamed;

import android.view.View;

/**
 * When the view fits system windows, hands it the given listener and lets it
 * lay out behind the system bars.
 */
public class ImmersiveModeListener implements az {
    @Override
    public void a(View v, vr insets) {
        if (wj.x(v)) {
            wj.a(v, insets);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out behind the status bar while
            // keeping the insets stable as the bars show or hide.
            v.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
