/*
 * Resume state for NotebookRepository2.syncEntry that keeps no values of its own. Each resume
 * re-enters syncEntry and returns what it gives back.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationV extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final NotebookRepository2 repository;

    public VocabSuspendContinuationV(NotebookRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // All four data arguments are null, so this object is the only state passed in.
        Object localResult = this.repository.syncEntry(null, null, null, null, this);
        // Either branch returns localResult, and only the suspended marker means the work is still
        // pending.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
