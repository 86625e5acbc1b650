package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

import app.sort.CallbackAdapter;

import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks3.ItemCallback;

/**
 * Deadline task for one call. If it wins the {@code timedOut} race it cancels the in-flight call,
 * delivers a null response to the callback and reports a {@link LegacyCallKind#TIMEOUT} outcome;
 * a completion that arrives later loses the race.
 */
public final class CallTimeoutTask implements Runnable {
    /**
     * Only the first side to set the shared flag acts, so a late completion is ignored and a
     * timeout fires at most once.
     */
    public final AtomicBoolean timedOut;
    public final retrofit2.Call<?> call;
    public final ItemCallback callback;
    public final TaggedDispatchCallback listener;
    public final CallbackAdapter config;
    public final long timeoutMillis;

    public CallTimeoutTask(AtomicBoolean timedOut, retrofit2.Call<?> call, ItemCallback callback,
                    TaggedDispatchCallback listener, CallbackAdapter config, long timeoutMillis) {
        this.timedOut = timedOut;
        this.call = call;
        this.callback = callback;
        this.listener = listener;
        this.config = config;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        if (timedOut.compareAndSet(false, true)) {
            call.cancel();
            // The callback may be null; the timeout outcome is still logged.
            if (callback != null) {
                // A null response stands for the timeout; LessonStatusCallback maps it to code 0
                // with empty strings.
                callback.onItem(null);
            }
            LegacyCallOutcome outcome = new LegacyCallOutcome(
                    LegacyCallKind.TIMEOUT,
                    CallbackAdapter.elapsedSince(config, timeoutMillis),
                    null,
                    "ceiling");
            listener.logNetworkError(outcome);
        }
    }
}
