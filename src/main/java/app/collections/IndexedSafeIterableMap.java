/*
 * Keeps SafeIterableMap's linked list of entries and adds a HashMap from key to entry. This makes
 * find a hash lookup instead of a walk from head, so the list and the index must always change
 * together.
 */
package app.collections;

import java.util.HashMap;

/**
 * Special iterable map with quick access to elements via index.
 */
public final class IndexedSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    public final HashMap<K, Entry<K, V>> index = new HashMap<>();

    @Override
    public final Entry<K, V> find(final K key) {
        return index.get(key);
    }

    @Override
    public final V remove(final K key) {
        // Must come before index.remove, because super.remove finds the entry through find, which
        // reads this index.
        final V result = super.remove(key);
        index.remove(key);
        return result;
    }

    public final V putIfAbsent(final K key, final V v) {
        final Entry<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        final Entry<K, V> newEntry = new Entry<>(key, v);
        size++;
        if (tail == null) {
            head = newEntry;
            tail = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.previous = tail;
            tail = newEntry;
        }
        index.put(key, newEntry);
        return null;
    }
}
