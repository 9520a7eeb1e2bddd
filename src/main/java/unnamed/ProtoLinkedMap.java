package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Insertion-ordered map that rejects null keys and values. After makeImmutable, clear, put,
 * putAll, remove and mergeFrom throw UnsupportedOperationException.
 */
public final class ProtoLinkedMap<K, V> extends LinkedHashMap<K, V> {
        public boolean mutable = true;

        static {
                new ProtoLinkedMap<>().mutable = false;
        }

        public ProtoLinkedMap() {
        }

        public ProtoLinkedMap(Map<K, V> map) {
                super(map);
        }

        /**
         * Byte arrays hash by content so that they agree with the content comparison in equals.
         * EnumEntry values are not supported here and throw.
         */
        public static int hashOf(Object obj) {
                if (obj instanceof byte[]) {
                        return DataUtils.hashBytes((byte[]) obj);
                }
                if (!(obj instanceof EnumEntry)) {
                        return obj.hashCode();
                }
                throw new UnsupportedOperationException();
        }

        public final boolean isMutable() {
                return this.mutable;
        }

        @Override
        public final void clear() {
                ensureMutable();
                super.clear();
        }

        @Override
        public final Set<Map.Entry<K, V>> entrySet() {
                // An empty map returns the shared empty set instead of the live entry view.
                return isEmpty() ? Collections.emptySet() : super.entrySet();
        }

        /**
         * Equal means the same size, every key present, and matching values. Byte-array values are
         * compared by content and other values by equals.
         */
        @Override
        public final boolean equals(Object obj) {
                if (obj instanceof Map) {
                        Map map = (Map) obj;
                        Iterator<Map.Entry<K, V>> it;
                        Map.Entry<K, V> entry;
                        boolean same;
                        if (this != map) {
                                if (size() != map.size()) {
                                        same = false;
                                } else {
                                        same = true;
                                        it = entrySet().iterator();
                                        while (it.hasNext()) {
                                                entry = it.next();
                                                if (map.containsKey(entry.getKey())) {
                                                        Object value = entry.getValue();
                                                        Object other = map.get(entry.getKey());
                                                        if ((value instanceof byte[]) && (other instanceof byte[])) {
                                                                if (!Arrays.equals((byte[]) value, (byte[]) other)) {
                                                                        same = false;
                                                                        break;
                                                                }
                                                        } else if (!value.equals(other)) {
                                                                same = false;
                                                                break;
                                                        }
                                                } else {
                                                        same = false;
                                                        break;
                                                }
                                        }
                                }
                        } else {
                                same = true;
                        }
                        if (same) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        public final int hashCode() {
                int i = 0;
                Iterator<Map.Entry<K, V>> it = entrySet().iterator();
                while (true) {
                        int i2 = i;
                        if (!it.hasNext()) {
                                return i2;
                        }
                        Map.Entry<K, V> entry = it.next();
                        i = (hashOf(entry.getKey()) ^ hashOf(entry.getValue())) + i2;
                }
        }

        public final void makeImmutable() {
                this.mutable = false;
        }

        /**
         * The copy is always mutable, even when this map is frozen.
         */
        public final ProtoLinkedMap<K, V> mutableCopy() {
                return isEmpty() ? new ProtoLinkedMap<>() : new ProtoLinkedMap<>(this);
        }

        public final void ensureMutable() {
                if (!this.mutable) {
                        throw new UnsupportedOperationException();
                }
        }

        @Override
        public final V put(K k, V v) {
                ensureMutable();
                // Both checks run before insertion, so a null key or value never enters the map.
                DataUtils.checkNotNull(k);
                DataUtils.checkNotNull(v);
                return super.put(k, v);
        }

        @Override
        public final void putAll(Map<? extends K, ? extends V> map) {
                ensureMutable();
                // Every entry is checked before any is inserted, so one null rejects the whole
                // batch without a partial insert.
                for (K key : map.keySet()) {
                        DataUtils.checkNotNull(key);
                        DataUtils.checkNotNull(map.get(key));
                }
                super.putAll(map);
        }

        @Override
        public final V remove(Object obj) {
                ensureMutable();
                return super.remove(obj);
        }

        public final void mergeFrom(ProtoLinkedMap<K, V> protoLinkedMap) {
                // The mutability check comes first, so even an empty merge into a frozen map
                // throws.
                ensureMutable();
                if (!protoLinkedMap.isEmpty()) {
                        putAll(protoLinkedMap);
                }
        }
}
