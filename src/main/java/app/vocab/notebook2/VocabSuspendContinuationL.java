/*
 * Resume state for VocabSyncRepository2.recoverFromError, which keeps a wordDao value across
 * suspensions. Each resume re-enters recoverFromError with this object.
 */
package app.vocab.notebook2;

public final class VocabSuspendContinuationL extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object wordDao;
    /**
     * The resumed value lands in reply, because this class has no result field.
     */
    public Object reply;
    public int label;
    public final VocabSyncRepository2 repository;

    public VocabSuspendContinuationL(VocabSyncRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.reply = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Both data arguments are null, and the return value, whether the suspended marker or the
        // final value, comes back unchanged.
        Object localResult = this.repository.recoverFromError(null, null, this);
        if (localResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return localResult;
        }
        return localResult;  // in Java a kotlin.Result is its raw value
    }
}
