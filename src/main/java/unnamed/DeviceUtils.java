package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/** Logging, random numbers and the facts of this device, including the VIP check. */
public class DeviceUtils {
    private static final String TAG = "kaiser2";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** A whole number from 0 to n - 1. */
    public static int random(int n) {
        return RandomSource.nextInt(n);
    }

    public static int nextInt(int n) {
        return RandomSource.nextInt(n);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** VIP holds only where it was granted (vipVersion not 0) on this very device. */
    public static boolean isVipValid(Context context, int vipVersion, String storedAndroidId) {
        return vipVersion != 0 && storedAndroidId != null && storedAndroidId.equals(getAndroidId(context));
    }
}
