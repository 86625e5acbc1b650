/*
 * Resumption record for OfferStartJobKt.awaitOfferTimer on an OfferSessionViewModel. On resume,
 * invokeSuspend stores the value, flags the label, calls that function again with this object and
 * returns its result.
 */
package app.lesson.download2;

public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final OfferSessionViewModel owner;

    public StepContinuation(OfferSessionViewModel offerSessionViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = offerSessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return OfferStartJobKt.awaitOfferTimer(this.owner, this);
    }
}
