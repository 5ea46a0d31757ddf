/*
 * An IllegalStateException that carries a message and the exception that caused it.
 */
package app.tasks;

public final class TaskException extends IllegalStateException {
    public static final int version = 0;

    public TaskException(String message, Exception withException) {
        super(message, withException);
    }
}
