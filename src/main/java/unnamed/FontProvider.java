package unnamed;

import android.graphics.Typeface;

/** The typefaces of the article screen. */
public class FontProvider {
    public static Typeface getTitleTypeface() {
        return Typeface.create(Typeface.SERIF, Typeface.BOLD);
    }

    public static Typeface getBodyTypeface() {
        return Typeface.SERIF;
    }
}
