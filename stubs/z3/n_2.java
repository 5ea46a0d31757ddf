package z3;

/**
 * Stands in for an obfuscated Material text-field end-icon delegate (package-private in the real
 * library) that app/listeners/ViewClickListener casts its target to; only its click action is called.
 */
public interface n_2 {
    void u();
}
