package app.input;

/**
 * Stands in for androidx.core's InputConnectionCompat.OnCommitContentListener: the type under which
 * ContentCommitConnection holds its host (a ResultCallbackTask). Nothing is called through it.
 */
public interface InputCommitCallback {
}
