/*
 * Each call looks up the view by id and plays a 300 ms alpha animation on it. Hiding fades from 1
 * to 0, showing fades from 0 to 1, and prepareLayout is the same as hiding.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

/** Fades the game's stage panels in and out; the callers set the visibility themselves. */
public class ViewHelper {
    public static void prepareLayout(Activity activity, int layoutId) {
        hideLayout(activity, layoutId);
    }

    public static void hideLayout(Activity activity, int layoutId) {
        fade(activity, layoutId, 1f, 0f);
    }

    public static void showLayout(Activity activity, int layoutId) {
        fade(activity, layoutId, 0f, 1f);
    }

    private static void fade(Activity activity, int layoutId, float from, float to) {
        View view = activity.findViewById(layoutId);
        // An id that is not in the current layout does nothing and throws nothing.
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
