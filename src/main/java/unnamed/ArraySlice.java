package unnamed;

import java.util.Objects;

/**
 * Read-only view whose element i sits at array[offset + 2 * i]. For example, offset 1 and index 2
 * read array[5]. length counts elements, not array slots.
 */
public final class ArraySlice extends CompactList {
        public final transient Object[] array;
        public final transient int offset;
        public final transient int length;

        public ArraySlice(Object[] array, int offset, int length) {
                this.array = array;
                this.offset = offset;
                this.length = length;
        }

        @Override
        public final Object get(int index) {
                IndexChecks.checkIndex(index, this.length, "index");
                Object element = this.array[(index << 1) + this.offset];
                // A null in a used slot throws NullPointerException instead of being returned.
                Objects.requireNonNull(element);
                return element;
        }

        @Override
        public final int size() {
                return this.length;
        }

        @Override
        public final boolean isPartialView() {
                return true;
        }
}
