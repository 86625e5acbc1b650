/*
 * Continuation for VocabResolveRepository.fetchRemote. When resumed it stores the result and hands
 * itself back to fetchRemote, returning that call's value unchanged.
 */
package app.vocab.notebook2;

public final class ReviewRecordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabResolveRepository owner;
    public Object resumeResult;
    public int label;

    public ReviewRecordContinuation(VocabResolveRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit on label tells fetchRemote the call is a resume.
        label |= Integer.MIN_VALUE;
        Object res = owner.fetchRemote(null, null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
