/*
 * Keeps each key's values in a list inside a node of a circular doubly linked list, plus a HashMap
 * from key to node. The list's sentinel head sits between the most and the least recently used
 * nodes. put adds a value and puts a new key's node at the tail. get moves the node to the front
 * and pops its newest value. removeLast walks back from the tail, dropping empty nodes until one
 * gives a value. Whenever a passed key is not stored, release is called on it, so a key should be
 * treated as handed over once passed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from a key to a group of values, whose groups are kept in least recently used order:
 * {@link #get} takes a value from a group and makes it the most recently used, {@link #removeLast}
 * takes a value from the least recently used group that still has one. A group's key that is
 * already held goes back to its pool when an equal key is passed again.
 */
public class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with a null key: head.next is the most recently used node and head.prev the least.
     */
    private final LinkedEntry<K, V> head = new LinkedEntry<>(null);
    private final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            // A new key's node starts at the tail, so a group filled only by put and never read is
            // the first one removeLast takes from.
            makeTail(entry);
            keyToEntry.put(key, entry);
        } else {
            // The stored key is kept, and the equal key just passed in is released.
            key.release();
        }
        entry.add(value);
    }

    public V get(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            // A miss still creates an empty node, which later puts for this key reuse; removeLast
            // drops it once it reaches it empty.
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.release();
        }
        // makeHead unlinks first. A fresh node links only to itself, so unlinking it changes
        // nothing.
        makeHead(entry);
        // Returns null for an empty group; otherwise it returns the value added most recently.
        return entry.removeLast();
    }

    public V removeLast() {
        LinkedEntry<K, V> last = head.prev;
        // Stops at the sentinel, returning null once no group has a value left.
        while (!last.equals(head)) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            // An empty group is dropped, and its key goes back to the pool.
            removeEntry(last);
            keyToEntry.remove(last.key);
            last.key.release();
            // removeEntry leaves the node's own links untouched, so prev still leads to the next
            // older node.
            last = last.prev;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        LinkedEntry<K, V> current = head.next;
        boolean hadAtLeastOneItem = false;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Removes the trailing ", " after the last group, so "{k:2}, " becomes "{k:2}".
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private void makeHead(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    private void makeTail(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    private static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
        // Both of the entry's neighbours must already be set; these two lines splice the entry
        // between them.
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    private static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    private static final class LinkedEntry<K, V> {
        final K key;
        private List<V> values;
        LinkedEntry<K, V> next;
        LinkedEntry<K, V> prev;

        LinkedEntry(K key) {
            next = prev = this;
            this.key = key;
        }

        V removeLast() {
            int valueSize = size();
            // Takes from the end of the list, so a group hands out its newest value first.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        int size() {
            return values != null ? values.size() : 0;
        }

        void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
