package app.tasks;

/*
* Listener for Task completion.
*/
public interface OnCompleteListener<TResult> {
    /**
     * Receives the completed task, whether it succeeded or failed.
     */
    void onComplete(Task task);
}
