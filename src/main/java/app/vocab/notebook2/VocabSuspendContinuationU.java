package app.vocab.notebook2;

/**
 * Resume point for syncCollectionWords; the field named lock holds the CollectionRepository the
 * call runs on.
 */
public final class VocabSuspendContinuationU extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final CollectionRepository lock;

    public VocabSuspendContinuationU(CollectionRepository lock, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.lock = lock;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        Object localResult = this.lock.syncCollectionWords(this, null, null, null);
        // The suspend marker is returned unwrapped; anything else becomes Bo.Result.
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
