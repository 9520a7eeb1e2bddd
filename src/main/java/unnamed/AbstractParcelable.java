/*
 * Gives every subclass a fixed describeContents result of 0.
 */
package unnamed;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
