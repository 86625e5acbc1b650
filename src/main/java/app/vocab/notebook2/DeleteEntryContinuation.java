/*
 * Continuation for NotebookRepository.getTopic. invokeSuspend saves the delivered result and then
 * re-enters getTopic, passing this object as its continuation.
 */
package app.vocab.notebook2;

public final class DeleteEntryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotebookRepository owner;
    public Object resumeResult;
    public int label;

    public DeleteEntryContinuation(NotebookRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // resumeResult takes the value or failure the coroutine was resumed with, before getTopic
        // runs again.
        resumeResult = result;
        label |= Integer.MIN_VALUE;
        Object res = owner.getTopic(null, this);
        return res == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? res : res;  // in Java a kotlin.Result is its raw value
    }
}
