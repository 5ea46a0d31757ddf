package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for lifecycle-viewmodel's CreationExtras (2.5+; the lifecycle 2.3.1 on the class path has
 * none): the extra values handed to a view-model factory, keyed by any object.
 */
public abstract class CreationExtras {
    public final Map<Object, Object> map = new LinkedHashMap<>();

    /** No extras. */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();
    }
}
