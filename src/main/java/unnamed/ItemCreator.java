package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ParceledItem instances and arrays of them.
 */
public final class ItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParceledItem(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParceledItem[size];
    }
}
