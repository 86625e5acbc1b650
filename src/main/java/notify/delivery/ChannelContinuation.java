/*
 * Resumption state for AdjustTracker.loadChannel. It keeps the tracker, the resumed value and a
 * label.
 */
package notify.delivery;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

         public final class ChannelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AdjustTracker tracker;
    public Object result;
    public int label;

    public ChannelContinuation(AdjustTracker tracker, Continuation completion) {
        super(completion);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // After setting label's sign bit, calls loadChannel with a null argument and this object,
        // and returns what it returns.
        return tracker.loadChannel(null, this);
    }
}
