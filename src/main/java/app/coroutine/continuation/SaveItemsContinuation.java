package app.coroutine.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SaveItemsContinuation extends ContinuationImpl {
    public Object result;

    public int labelState;

    public final DraneRenViewModel owner;

    public SaveItemsContinuation(DraneRenViewModel draneRenViewModel, Continuation continuation2) {
        super(continuation2);
        this.owner = draneRenViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, keeping the lower label bits, so one int carries both flag and
        // state.
        this.labelState |= Integer.MIN_VALUE;
        // Re-enters fetchTopic with this continuation after storing the resumed value.
        return this.owner.fetchTopic(null, this);
    }
}
