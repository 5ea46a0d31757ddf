// Stand-in for Play Billing's internal empty immutable list.
package com.google.android.gms.internal.play_billing;

@SuppressWarnings("rawtypes")
public final class b_2<E> extends z3_2<E> {
    public static final b_2 f = new b_2();

    @Override
    public final E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public final int size() {
        return 0;
    }
}
