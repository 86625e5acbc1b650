/*
 * Resume state for NotebookRepository.getTopics. It keeps the owning repository, the resumed value
 * and the step label, and invokeSuspend feeds itself back into getTopics.
 */
package app.vocab.notebook2;

public final class CountEntriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotebookRepository owner;
    public Object resumeResult;
    public int label;

    public CountEntriesContinuation(NotebookRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // Setting the top bit tells getTopics it is being resumed rather than started.
        label |= Integer.MIN_VALUE;
        Object res = owner.getTopics(this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
