// Stand-in for the marker object Play Billing's internal immutable list keeps (read, never used).
package com.google.android.gms.internal.play_billing;

public final class x3_2 {
}
