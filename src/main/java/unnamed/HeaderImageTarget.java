/*
 * Acts as a Picasso target for the article screen's header image. It looks the ImageView up by id
 * on each callback instead of holding it, so the target keeps only the activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.snowfallmobile.diy.accessories.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Puts the placeholder, the loaded bitmap or the error image into the article screen's header. */
public class HeaderImageTarget implements Target {
    private final Activity activity;

    public HeaderImageTarget(Activity activity) {
        this.activity = activity;
    }

    private ImageView header() {
        return activity.findViewById(R.id.articleImageView);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        header().setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // Picasso passes the error drawable set on the request, which is null when none was set,
        // and a null drawable leaves the header empty.
        header().setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        header().setImageDrawable(placeHolderDrawable);
    }
}
