package anr.monitor;

import continuations.Completion;

         public final class ReasonContinuation extends coroutines.ContinuationBase {
    public final ActivityActionListener listener;
    public Object result;
    public int label;

    public ReasonContinuation(ActivityActionListener listener, Completion<? super ReasonContinuation> completion) {
        super(completion);
        this.listener = listener;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the sign bit while keeping the lower bits, flagging this continuation as resumed
        // before monitor runs again.
        label |= Integer.MIN_VALUE;
        return ActivityActionListener.monitor(listener, this);
    }
}
