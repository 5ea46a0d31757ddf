// Stand-in for Play Billing's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class z3_2<E> extends AbstractList<E> {
    public static final x3_2 c = new x3_2();
}
