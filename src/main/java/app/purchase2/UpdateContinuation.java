package app.purchase2;

import app.callback2.MultiTaskHolder;

public final class UpdateContinuation extends coroutine.Continuation2 {
    public Object result;
    public int state;
    public Object value;
    public final MultiTaskHolder owner;

    public UpdateContinuation(MultiTaskHolder multiTaskHolder, coroutine.Continuation2 continuation2) {
        super(continuation2);
        this.owner = multiTaskHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call; evaluateGift is re-entered with this same frame and
        // its saved fields.
        this.state |= Integer.MIN_VALUE;
        return this.owner.evaluateGift(this);
    }
}
