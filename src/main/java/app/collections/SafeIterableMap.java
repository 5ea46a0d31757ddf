/*
 * Stores key-value pairs as a doubly linked list from head to tail and allows entries to be
 * removed while they are being iterated. iterator() registers each iterator it returns in a
 * weak-keyed map. remove then notifies every registered listener about the entry before unlinking
 * it, so each iterator can move its cursor off that entry. head, tail and size are public, and
 * subclasses that add entries update them directly. equals, hashCode and toString all walk the
 * list through iterator(), so each call also registers an iterator.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    public Entry<K, V> head;
    public Entry<K, V> tail;

    /**
     * Weak keys let an iterator the caller drops be garbage collected, after which it gets no more
     * removal callbacks.
     */
    public final WeakHashMap<ModificationListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The bounds are the head and tail at this moment, so this iterator does not visit entries
        // appended later.
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(head, tail);
        iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        final SafeIterableMap<?, ?> map = (SafeIterableMap<?, ?>) obj;
        // After the size check, entries are compared pairwise in list order, so two maps holding
        // the same pairs in a different order are unequal.
        if (size != map.size) {
            return false;
        }
        final Iterator<Map.Entry<K, V>> iterator1 = iterator();
        final Iterator<?> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            final Map.Entry<K, V> next1 = iterator1.next();
            final Object next2 = iterator2.next();
            if (next1 == null && next2 != null || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        int h = 0;
        final Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            // Each term is the key hash XOR the value hash. Summing makes the total independent of
            // order, which stays consistent with the stricter, ordered equals.
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            b.append(iterator.next().toString());
            if (iterator.hasNext()) {
                b.append(", ");
            }
        }
        b.append("]");
        return b.toString();
    }

    //overridable by subclasses for performance
    public Entry<K, V> find(final K k) {
        // Walks the list comparing with each stored key's equals. It returns null on an empty list
        // or when no key matches, so stored keys must not be null.
        Entry<K, V> node = head;
        while (node != null) {
            if (node.key.equals(k)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    public V remove(final K key) {
        Entry<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Listeners run before any link changes, so inside onEntryRemoved the entry still has its
        // previous and next pointers for an iterator to step to.
        if (!iterators.isEmpty()) {
            for (ModificationListener<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }

        // A null previous means the entry was head, and a null next means it was tail. Removing
        // the only entry leaves both head and tail null.
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    /**
     * key and value are final and setValue throws, so a pair never changes after creation; the
     * list rewrites only next and previous.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {

        public final K key;

        public final V value;

        public Entry<K, V> next;
        public Entry<K, V> previous;

        public Entry(final K key, final V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(final V newValue) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            final Map.Entry<?, ?> e = (Map.Entry<?, ?>) obj;
            return (key.equals(e.getKey())) && (value.equals(e.getValue()));
        }

        @Override
        public final int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }
    }

    public abstract static class ModificationListener<K, V> {
        public abstract void onEntryRemoved(final Entry<K, V> entry);
    }

    /**
     * Cursor that returns next and steps toward end in the direction given by previousNode and
     * nextNode. end is inclusive: once end is returned, next becomes null, and from then on next()
     * returns null.
     */
    public static abstract class BaseIterator<K, V> extends ModificationListener<K, V> implements Iterator {
        public Entry<K, V> end;
        public Entry<K, V> next;

        public BaseIterator(final Entry<K, V> start, final Entry<K, V> end) {
            this.end = end;
            this.next = start;
        }

        /**
         * Example with an ascending iterator over A, B, C, next at B and end at C. Removing B
         * moves next to C. Removing C moves end back to B, so iteration stops after B. Removing an
         * entry that is both next and end ends iteration.
         */
        @Override
        public final void onEntryRemoved(final Entry<K, V> entry) {
            if (end == entry && entry == next) {
                end = null;
                next = null;
            }
            if (end == entry) {
                end = previousNode(end);
            }
            if (next == entry) {
                next = next != end && end != null ? nextNode(next) : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return next != null;
        }

        @Override
        public final Object next() {
            Entry<K, V> result = next;
            next = next != end && end != null ? nextNode(next) : null;
            return result;
        }

        public abstract Entry<K, V> previousNode(final Entry<K, V> entry);

        public abstract Entry<K, V> nextNode(final Entry<K, V> entry);

    }

    public static final class AscendingIterator<K, V> extends BaseIterator<K, V> {

        protected AscendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public final Entry<K, V> previousNode(final Entry<K, V> entry) {
            return entry.previous;
        }

        @Override
        public final Entry<K, V> nextNode(final Entry<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Steps from tail toward head by swapping the two directions. It is built with a null start
     * and end, so it has nothing to return until those fields are set.
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {

        protected DescendingIterator() {
            super(null, null);
        }

        @Override
        public final Entry<K, V> previousNode(final Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Entry<K, V> nextNode(final Entry<K, V> entry) {
            return entry.previous;
        }
    }

    /**
     * Inner iterator that reads the live head and next links on each step, so it also reaches
     * entries appended after it was created. When told that current was removed, it backs up to
     * current.previous, or to before the start if there is none. The following next() then returns
     * the removed entry's successor.
     */
    public final class ForwardIterator extends ModificationListener<K, V> implements Iterator {
        public Entry<K, V> current;
        public boolean beforeStart = true;

        @Override
        public final void onEntryRemoved(final Entry<K, V> entry) {
            if (entry == current) {
                current = current.previous;
                beforeStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (beforeStart) {
                return head != null;
            } else {
                return current != null && current.next != null;
            }
        }

        @Override
        public final Object next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
