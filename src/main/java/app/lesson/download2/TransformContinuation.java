/*
 * Resumption record for OfferSessionViewModel.runSafely. On resume it stores the value, flags the
 * label and calls runSafely again with this object and null for both other arguments.
 */
package app.lesson.download2;

public final class TransformContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    /**
     * firstResult is kept apart from result; invokeSuspend writes only result.
     */
    public Object firstResult;
    public Object result;
    public int label;
    public final OfferSessionViewModel owner;

    public TransformContinuation(OfferSessionViewModel offerSessionViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = offerSessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return OfferSessionViewModel.runSafely(this.owner, null, null, this);
    }
}
