package unnamed;

import android.os.Parcelable;

import java.util.Collection;

/**
 * Adds only the element type bound and passes everything to the base class.
 */
public class ParcelableList<T extends Parcelable> extends ParcelableListBase<T> {
    public ParcelableList(String name, Collection<String> collection, Collection<String> collection2, int sourceId) {
        super(name, collection, collection2, sourceId);
    }
}
