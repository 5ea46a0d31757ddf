// Stand-in for Google Play services' OnCompleteListener.
package u2;

public interface b_2<T> {
    void a(j_2 task);
}
