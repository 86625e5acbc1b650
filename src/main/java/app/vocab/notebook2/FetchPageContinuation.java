/*
 * Continuation used by NotebookRepository.getCollectionDetail. After a suspension, invokeSuspend
 * stores the resumed value and calls getCollectionDetail again with this continuation.
 */
package app.vocab.notebook2;

public final class FetchPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotebookRepository owner;
    public Object resumeResult;
    public int label;

    public FetchPageContinuation(NotebookRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // OR-ing in Integer.MIN_VALUE flags label as a resumed state and keeps its lower bits.
        label |= Integer.MIN_VALUE;
        Object res = owner.getCollectionDetail(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
