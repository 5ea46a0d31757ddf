package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable {@link CreationExtras}, initialised with a copy of the given extras.
 */
public final class MutableCreationExtras extends CreationExtras {
    /**
     * Starts from the empty extras, so the map begins with no entries.
     */
    public MutableCreationExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

    public MutableCreationExtras(final CreationExtras initialExtras) {
        super();

        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Copies the entries, so later puts on this instance do not touch the source map.
        map.putAll(initialExtras.map);
    }
}
