/*
 * Runs one fetch attempt. While holding the FetchState's lock, it asks the AdScheduler for an
 * attempt and the ConfigStorage for its load task. Once both finish, it continues with
 * FetchContinuation on the FetchState's executor.
 */
package app.support.facade;

import app.fetch.FetchState;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ScheduledExecutorService;

public final class FetchRetryTask implements Runnable {
    public final FetchState owner;
    public final int attempt;
    public final long startTime;

    public FetchRetryTask(FetchState owner, int attempt, long startTime) {
        this.owner = owner;
        this.attempt = attempt;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        FetchState fetchState = this.owner;
        int attempt = this.attempt;
        long startTime = this.startTime;

        synchronized (fetchState) {
            // Zero-based attempt index; attempt 1 gives scheduleAttempt(3), attempt 3 gives
            // scheduleAttempt(1).
            int n = attempt - 1;
            Task thisFetchTask = ((AdScheduler)fetchState.scheduler).scheduleAttempt(3 - n);
            Task storageTask = ((ConfigStorage)fetchState.configStorage).fetchStorageTask();
            // whenAllComplete succeeds even if either task fails, leaving FetchContinuation to
            // inspect both tasks.
            Tasks.whenAllComplete(thisFetchTask, storageTask).continueWithTask((ScheduledExecutorService) fetchState.executor, new FetchContinuation(fetchState, thisFetchTask, storageTask, startTime, n));
        }
    }
}
