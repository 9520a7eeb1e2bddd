package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends RedirectTask {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;


    public StartActivityTask(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // A null intent makes run do nothing. Otherwise the activity is started for a result with
        // requestCode.
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, requestCode);
        }
    }
}
