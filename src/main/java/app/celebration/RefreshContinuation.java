package app.celebration;

/**
 * Holds result and label so refresh can resume after suspending.
 */
public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final GamificationStateUseCase outer;

    public RefreshContinuation(GamificationStateUseCase gamificationStateUseCase, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = gamificationStateUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.refresh(false, this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;  // in Java a kotlin.Result is its raw value
    }
}
