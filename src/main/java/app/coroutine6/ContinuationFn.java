package app.coroutine6;

import app.continuation.Continuation2;

public final class ContinuationFn extends Continuation2 {
    public Object result;
    public int label;
    public final ActionHandler this$0;

    public ContinuationFn(ActionHandler actionHandler, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so findPrimaryItem continues from label instead of starting
        // over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findPrimaryItem(this);
    }
}
