package app.coroutine6;

import app.command.CardType;
import app.continuation.Continuation2;

public final class ContinuationFg extends Continuation2 {
    public CardType L$0;
    public Object result;
    public int label;
    public final ActionHandler this$0;

    public ContinuationFg(ActionHandler actionHandler, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so isEligibleForOffer continues from this frame rather than
        // from the null argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isEligibleForOffer(null, this);
    }
}
