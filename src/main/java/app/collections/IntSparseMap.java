/*
 * Stores int-keyed values in parallel keys/values arrays whose first size slots stay sorted by
 * key, so get can binary-search them. put appends directly when the key exceeds the last one and
 * otherwise hands off to insertAt, which overwrites, reuses a DELETED slot or shifts later entries
 * right. Both growth paths pick the new capacity by the same rule, and a slot holding DELETED
 * reads as absent. clone copies both arrays, so the copy's layout changes on its own while the
 * value objects stay shared.
 */
package app.collections;

import java.util.Arrays;

/**
 * Map from int keys to values, kept in two parallel arrays sorted by key.
 * Lookups use binary search; new keys are inserted at their sorted position.
 *
 * @param <E> The type of Object values to store.
 */
public final class IntSparseMap<E> implements Cloneable {

    /**
     * Only indices 0..size-1 are meaningful; their keys ascend, and values[i] belongs to keys[i].
     */
    public int[] keys;
    public Object[] values;
    public int size;

    public void put(int key, E value) {
        int i = size;
        // Fast path: in an empty map, or for a key above the current maximum, the entry goes at
        // the end with no search or shift; an equal or smaller key goes through insertAt.
        if (i == 0 || key > keys[i - 1]) {
            if (i >= keys.length) {
                // Capacity becomes the smallest (2^e - 12)/4 that holds size + 1 entries; e.g.
                // with 13 slots full, n = 56, the first candidate >= 56 is 116, giving 29 slots.
                // If no candidate fits, n stays (size + 1) * 4.
                int n = (i + 1) * 4;

                for(int exponent=4; exponent < 32; ++exponent) {
                    int candidate = (1 << exponent) - 12;
                    if (n <= candidate) {
                        n = candidate;
                        break;
                    }
                }

                int[] nkeys = new int[n/4];
                Object[] nvalues = new Object[n/4];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }
            keys[i] = key;
            values[i] = value;
            size = i + 1;
            return;
        }
        insertAt(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final IntSparseMap<E> clone() {
        IntSparseMap<E> clone = null;
        try {
            clone = (IntSparseMap<E>) super.clone();
            // The arrays are copied so that inserts into the clone don't disturb this map; the
            // stored values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    public IntSparseMap() {
        // Same sizing rule as growth: the candidates run 4, 20, 52, so 52 is the first >= 40 and a
        // new map starts with 13 slots.
        int n = 40;
        for(int i=4; i < 32; ++i) {
            n = (1 << i) - 12;
            if (40 <= n) {
                break;
            }
        }
        keys = new int[n/4];
        values = new Object[n/4];
    }

    @SuppressWarnings("unchecked")
    public Object get(int key, Integer defaultValue) {
        // Searches only the used prefix; a hit whose slot holds DELETED falls through to
        // defaultValue, just like a miss.
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            Object item = values[i];
            if (item != DELETED) {
                return (E)item;
            }
        }
        return defaultValue;
    }

    public static final Object DELETED = new Object();

    // If the key is present it simply replaces the old value.
    // Otherwise it reuses a DELETED entry if possible or expands capacity if necessary
    // and then inserts a new entry so that the keys array remains ordered.

    public void insertAt(int key, E value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
        } else {
            // binarySearch returned -(insertion point) - 1, so ~i recovers the insertion point;
            // e.g. keys [2, 5, 9] and key 7 give -3, and ~(-3) = 2.
            i = ~i;
            // Overwriting a DELETED slot at the insertion point keeps the keys in order, because
            // the new key lies between keys[i - 1] and the old keys[i].
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
            } else {
                // Growth runs before the shift so that index size exists for the entry moved off
                // the end.
                if (size >= keys.length) {
                    int n = (size + 1) * 4;
                    for(int exponent=4; exponent < 32; ++exponent) {
                        int candidate = (1 << exponent) - 12;
                        if (n <= candidate) {
                            n = candidate;
                            break;
                        }
                    }

                    int[] nkeys = new int[n/4];
                    Object[] nvalues = new Object[n/4];

                    System.arraycopy(keys, 0, nkeys, 0, keys.length);
                    System.arraycopy(values, 0, nvalues, 0, values.length);

                    keys = nkeys;
                    values = nvalues;
                }

                int n = size - i;
                if (n != 0) {
                    // arraycopy handles overlapping ranges, so this moves entries i..size-1 up by
                    // one.
                    System.arraycopy(keys, i, keys, i + 1, n);
                    System.arraycopy(values, i, values, i + 1, size - i);
                }

                keys[i] = key;
                values[i] = value;
                size++;
            }
        }
    }

    @Override
    public final String toString() {
        if (size <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keys[i];
            buffer.append(key);
            buffer.append('=');
            Object value = values[i];
            // A map stored inside itself prints as a placeholder instead of recursing without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
