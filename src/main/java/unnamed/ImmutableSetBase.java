package unnamed;

import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ImmutableSetBase extends CompactCollection implements Set {
        @CheckForNull
        public transient CompactList cachedList;

        @Override
        public final boolean equals(@CheckForNull Object obj) {
                // Any Set with the same size that contains all of this set's elements counts as
                // equal. A NullPointerException or ClassCastException from containsAll counts as
                // not equal.
                if (obj == this || obj == this) {
                        return true;
                }
                if (obj instanceof Set) {
                        try {
                                Set set = (Set) obj;
                                if (size() == set.size() && containsAll(set)) {
                                        return true;
                                }
                        } catch (NullPointerException | ClassCastException e) {
                        }
                }
                return false;
        }

        @Override
        public final int hashCode() {
                return SetUtils.hashCodeOf(this);
        }

        @Override
        public CompactList asList() {
                // The list is built once and cached. The field is transient, so the list is
                // rebuilt after deserialization.
                CompactList list = this.cachedList;
                if (list != null) {
                        return list;
                }
                list = createAsList();
                this.cachedList = list;
                return list;
        }

        public CompactList createAsList() {
                // By default, builds the list from a toArray snapshot of the current elements.
                return CompactList.fromArray(toArray());
        }
}
