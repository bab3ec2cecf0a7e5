package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;

public class NavigationUtils {
    /** Goes up to the parent that the manifest names for the activity, else closes it. */
    public static void navigateUp(Activity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent != null) {
            NavUtils.navigateUpTo(activity, upIntent);
        }
        else {
            activity.finish();
        }
    }
}
