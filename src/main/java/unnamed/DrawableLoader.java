package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Loads a drawable resource with the given theme (null for none). */
public class DrawableLoader {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
