package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Keeps lifecycle callbacks under string tags and starts activities for results.
 */
public interface CallbackHost {
    void addCallback(String tag, LifecycleCallback lifecycleCallback);

    <T extends LifecycleCallback> T getCallback(String tag, Class<T> type);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
