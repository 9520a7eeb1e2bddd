/*
 * Every method ends in showForDuration, which makes one toast and shows it at once. The overloads
 * only choose how long it stays: short, unless a duration is passed or longer is true.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows short texts to the player as toasts. */
public class ToastHelper {
    public static void show(Context context, String text) {
        showForDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, String text, int duration) {
        showForDuration(context, text, duration);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, String text, boolean longer) {
        // True gives LENGTH_LONG; false gives the same short toast as show.
        showForDuration(context, text, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showForDuration(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
