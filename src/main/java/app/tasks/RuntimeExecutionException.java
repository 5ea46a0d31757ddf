package app.tasks;

/**
 * Unchecked wrapper for a checked failure cause.
 */
public final class RuntimeExecutionException extends RuntimeException {
    /**
     * @param cause The exception to wrap.
     */
    public RuntimeExecutionException(Exception cause) {
        super(cause);
    }
}
