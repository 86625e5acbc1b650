/*
 * Continuation for VocabSyncRepository2.runOnIo. On resume it captures the delivered result and
 * hands itself back to runOnIo, whose return value passes straight through.
 */
package app.vocab.notebook2;

public final class LoadNotebookContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VocabSyncRepository2 owner;
    public Object resumeResult;
    public int label;

    public LoadNotebookContinuation(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Making label negative flags this as a resume of runOnIo.
        label |= Integer.MIN_VALUE;
        Object res = owner.runOnIo(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
