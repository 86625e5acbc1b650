/*
 * Holds the suspension state of CollectionRepository.retryOnError, with a firstValue slot this
 * class declares but never assigns. invokeSuspend records the result and re-enters retryOnError.
 */
package app.vocab.notebook2;

public final class ReadNotesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CollectionRepository owner;
    public Object resumeResult;
    public Object firstValue;
    public int label;

    public ReadNotesContinuation(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // A negative label signals retryOnError to resume rather than restart.
        label |= Integer.MIN_VALUE;
        Object res = owner.retryOnError(null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
