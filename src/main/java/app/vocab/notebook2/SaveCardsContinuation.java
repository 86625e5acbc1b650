/*
 * Holds suspension state for VocabIngestRepository.requestResolutions. invokeSuspend saves the
 * incoming result and re-enters requestResolutions with this continuation.
 */
package app.vocab.notebook2;

public final class SaveCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabIngestRepository owner;
    public Object resumeResult;
    public int label;

    public SaveCardsContinuation(VocabIngestRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Making label negative tells requestResolutions it is being resumed, not started for the
        // first time.
        label |= Integer.MIN_VALUE;
        Object res = owner.requestResolutions(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
