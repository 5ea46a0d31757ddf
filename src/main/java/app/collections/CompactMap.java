package app.collections;

import java.util.HashMap;

/**
 * Parameter map for server function calls.
 */
public final class CompactMap<K, V> extends HashMap<K, V> {
}
