package app.celebration;

/**
 * Holds index beside result and label so processIndex can resume after suspending.
 */
public final class IndexContinuation extends Ho.c_2 {
    public int index;
    public Object result;
    public int label;
    public final GamificationRewardUseCase outer;

    public IndexContinuation(GamificationRewardUseCase gamificationRewardUseCase, Ho.c_2 continuation) {
        this.outer = gamificationRewardUseCase;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.processIndex(null, this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == Go.a_2.COROUTINE_SUSPENDED ? value : new Bo.m(value);
    }
}
