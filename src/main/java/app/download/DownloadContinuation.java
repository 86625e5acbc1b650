/*
 * Resume state for TouchpointTracker.buildUserTierParams: value keeps a string across a
 * suspension, and invokeSuspend stores the result, sets label's sign bit and calls
 * buildUserTierParams again with this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
    public String value;
    public Object result;
    public int label;
    public final TouchpointTracker tracker;

    public DownloadContinuation(TouchpointTracker touchpointTracker, ContinuationImpl continuation) {
        super(continuation);
        this.tracker = touchpointTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.tracker.buildUserTierParams(this);
    }
}
