/*
 * Base for work items run as Runnables, whose failures are reported through an optional
 * TaskCompletionSource. run calls execute and passes any Exception to trySetException. Tasks made
 * with the no-argument constructor have a null source, so their exceptions are dropped.
 */
package app.playcore;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletableTask implements Runnable {
    public final TaskCompletionSource completionSource;

    public CompletableTask() {
        this.completionSource = null;
    }

    public abstract void execute();

    @Override // java.lang.Runnable
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            TaskCompletionSource taskCompletionSource = this.completionSource;
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetException(e);
            }
        }
    }

    public CompletableTask(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }
}
