package app.tasks;

/** Basic Task completion listener class. */
public interface TaskListener<TResult> {
    /** Handle completion of the Task. */
    void onComplete(Task task);

    /** Allow the listener to release resources. */
    void cancel();
}
