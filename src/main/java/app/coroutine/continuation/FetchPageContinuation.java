package app.coroutine.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchPageContinuation extends ContinuationImpl {
    public String cacheKey;
    public Object result;

    public int labelState;

    public final DraneRenViewModel owner;

    public FetchPageContinuation(DraneRenViewModel draneRenViewModel, Continuation continuation2) {
        super(continuation2);
        this.owner = draneRenViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves the low label bits intact, so the resume flag and the
        // state share one int.
        this.labelState |= Integer.MIN_VALUE;
        // Re-enters applyVideoData with this continuation; the value delivered on resume is kept
        // in result.
        return DraneRenViewModel.applyVideoData(this.owner, null, null, this);
    }
}
