package app.events4;

/**
 * @see app.dispatch.MultiDelegate#resolveOfferStage
 */
public final class ScopedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public app.dispatch.MultiDelegate stash;
    public int label;
    public final app.dispatch.MultiDelegate receiver;
    public Object result;

    public ScopedContinuation(app.dispatch.MultiDelegate receiver, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, which marks a resume when resolveOfferStage is re-entered with
        // this continuation.
        this.label |= 0x80000000;
        return receiver.resolveOfferStage(null, this);
    }
}
