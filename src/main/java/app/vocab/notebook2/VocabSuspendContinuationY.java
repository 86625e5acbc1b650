/*
 * Resume state for CollectionRepository.addWordToCollection that saves nothing beyond the resumed
 * value and the label. Each resume re-enters that method with this object.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationY extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CollectionRepository repository;

    public VocabSuspendContinuationY(CollectionRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.repository.addWordToCollection(null, null, null, this);
        // Both branches return localResult: the suspended marker tells the caller to wait, and any
        // other value is the finished result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
