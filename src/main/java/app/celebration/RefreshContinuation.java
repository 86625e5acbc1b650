package app.celebration;

/**
 * Holds result and label so refresh can resume after suspending.
 */
public final class RefreshContinuation extends Ho.c_2 {
    public Object result;
    public int label;
    public final GamificationStateUseCase outer;

    public RefreshContinuation(GamificationStateUseCase gamificationStateUseCase, Ho.c_2 continuation) {
        this.outer = gamificationStateUseCase;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.refresh(false, this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == Go.a_2.COROUTINE_SUSPENDED ? value : new Bo.m(value);
    }
}
