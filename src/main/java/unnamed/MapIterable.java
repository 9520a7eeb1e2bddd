package unnamed;

import java.util.Iterator;

/**
 * Entry-set view over a SortedArrayMap whose iterator walks the owner's entries.
 */
public final class MapIterable extends EntrySetView {
    public final SortedArrayMap owner;

    public MapIterable(SortedArrayMap owner) {
        super(owner, null);
        this.owner = owner;
    }

    /**
     * The tag is ignored and only selects this overload.
     */
    public MapIterable(SortedArrayMap owner, ConstructorTag tag) {
        this(owner);
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.owner, null);
    }

}
