/*
 * Runs a suspend block in a coroutine scope and tracks one job at a time in target. A call with z
 * true while the tracked job is still active only records that another run is wanted. Any other
 * call cancels the tracked job and launches a new one. When the newest job completes with a run
 * pending, it launches one more with z true, so several deferred requests collapse into a single
 * rerun.
 */
package belmeria;

import app.reminder.BelmeRiaCoroutine;

import kotlinx.coroutines.CoroutineScope;


public final class SheetStateDebouncer {
    public final int kind;
    public final Object callback;
    public boolean scheduled;
    public Object target;
    public int stateCount;

    public SheetStateDebouncer(CoroutineScope coroutineScopeHolder) {
        this.kind = 0;
        this.callback = coroutineScopeHolder;
    }

    public void scheduleUpdate(boolean z, kotlin.jvm.functions.Function2 function2) {
        kotlinx.coroutines.Job runningJob;
        if (z && (runningJob = (kotlinx.coroutines.Job) this.target) != null && runningJob.isActive()) {
            this.scheduled = true;
            return;
        }
        this.scheduled = false;
        kotlinx.coroutines.Job previousJob = (kotlinx.coroutines.Job) this.target;
        if (previousJob != null) {
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        // Counts launches, not requests; a deferred request adds nothing until its rerun is
        // launched.
        this.stateCount++;
        kotlinx.coroutines.Job launchedJob = kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.callback, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BelmeRiaCoroutine(function2, z, null));
        this.target = launchedJob;
        // Only the newest job reruns, once, when another update was asked for while it ran.
        launchedJob.invokeOnCompletion(cause -> {
            if (this.target == launchedJob && this.scheduled) scheduleUpdate(true, function2);
            return kotlin.Unit.INSTANCE;
        });
    }

}
