/*
 * Gives StringListMap the java.util.Map interface. The Map views come from one lazily built
 * MapCollections, whose callbacks read this map's size and backing array and forward every change
 * to its put, setValueAt, removeAt and clear. The entry, key and value views are created on first
 * request and cached on that shared object, so later calls return the same view object, and edits
 * made through a view change this map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Extension of StringListMap that implements the Map interface
 * for standard collection operations.
 */
public class ArrayMap<K, V> extends StringListMap<K, V> implements Map<K, V> {
    /**
     * Built by getMapCollections on first use; it also holds the cached entry, key and value
     * views.
     */
    public MapCollections<K, V> mapCollections;

    /**
     * Creates a new empty array map.
     */
    public ArrayMap() {
        super();
    }

    /**
     * Creates a new array map with specified initial capacity.
     *
     * @param capacity The initial capacity
     */
    public ArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Creates a new array map holding the entries of the given map, if it is not null.
     *
     * @param map The map to copy
     */
    public ArrayMap(StringListMap map) {
        // A null source gives an empty map rather than an exception.
        if (map != null) {
            putAllFrom(map);
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        MapCollections<K, V> collections = getMapCollections();
        if (collections.entrySet == null) {
            collections.entrySet = collections.new EntrySet();
        }
        return collections.entrySet;
    }

    @Override
    public Set<K> keySet() {
        MapCollections<K, V> collections = getMapCollections();
        if (collections.keySet == null) {
            collections.keySet = collections.new KeySet();
        }
        return collections.keySet;
    }

    public final MapCollections<K, V> getMapCollections() {
        if (mapCollections == null) {
            mapCollections = new MapCollections<K, V>() {
                @Override
                public int colGetSize() {
                    return ArrayMap.this.size;
                }

                @Override
                public Object colGetEntry(int index, int offset) {
                    // Keys and values are interleaved in array: entry i keeps its key at 2i and
                    // its value at 2i+1, so offset 0 picks the key and 1 the value. For example,
                    // entry 3 reads array[6] for its key or array[7] for its value.
                    return ArrayMap.this.array[(index << 1) + offset];
                }

                @Override
                public int colIndexOfKey(Object key) {
                    return ArrayMap.this.indexOfKey(key);
                }

                @Override
                public int colIndexOfValue(Object value) {
                    return ArrayMap.this.indexOfValue(value);
                }

                @Override
                public Map<K, V> colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                public void colPut(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                public V colSetValue(int index, V value) {
                    return ArrayMap.this.setValueAt(index, value);
                }

                @Override
                public void colRemoveAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                public void colClear() {
                    ArrayMap.this.clear();
                }
            };
        }
        return mapCollections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Growing once to size plus the incoming count avoids repeated resizing in the loop; when
        // incoming keys already exist, the reserved room goes unused. A null map throws
        // NullPointerException here.
        int targetSize = size + map.size();
        ensureCapacity(targetSize);
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        MapCollections<K, V> collections = getMapCollections();
        if (collections.valuesCollection == null) {
            collections.valuesCollection = collections.new Values();
        }
        return collections.valuesCollection;
    }
}
