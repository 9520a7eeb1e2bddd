package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isEnabledDefault() {
        return false;
    }

    /**
     * Tests bit 0x200000 of the target's ApplicationInfo flags. A package that is not found yields
     * false instead of throwing.
     */
    public static boolean hasPackageFlag(Context context, String target) {
        // the result of this comparison is not used
        "com.google.android.gms".equals(target);
        try {
            return (Packages.of(context).getApplicationInfo(target, 0).flags & 0x200000) != 0;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }
}
