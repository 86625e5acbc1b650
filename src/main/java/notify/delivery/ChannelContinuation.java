package notify.delivery;

import org.json.JSONException;

import continuations.Completion;

         public final class ChannelContinuation extends coroutines.ContinuationBase {
    public final AdjustTracker tracker;
    public Object result;
    public int label;

    public ChannelContinuation(AdjustTracker tracker, Completion<? super ChannelContinuation> completion) {
        super(completion);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object value) throws JSONException {
        result = value;
        // Flags the resume in the sign bit. A JSONException from loadChannel passes straight out
        // of this method.
        label |= Integer.MIN_VALUE;
        return tracker.loadChannel(null, this);
    }
}
