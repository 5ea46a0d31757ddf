// Stand-in for Google Sign-In's GoogleSignInOptionsExtension (value type of the options' extension map).
package a2;

public final class a_2 {
}
