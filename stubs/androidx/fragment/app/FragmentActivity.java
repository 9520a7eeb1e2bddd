// Stand-in for AndroidX's FragmentActivity: here a plain Activity, as Records uses no fragments.
package androidx.fragment.app;

import android.app.Activity;

/** An Activity; nothing is added. */
public class FragmentActivity extends Activity {
}
