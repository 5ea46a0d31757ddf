// Stand-in for Google Play services' TaskExecutors (a = the main-thread executor).
package u2;

public final class e_2 {
    public static final d2.s_2 a = new d2.s_2();
}
