package app.celebration;

/**
 * Holds result and label so fetchGamificationState can resume after suspending.
 */
public final class ItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final GamificationStateFetcher outer;

    public ItemContinuation(GamificationStateFetcher gamificationStateFetcher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = gamificationStateFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.fetchGamificationState(this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;
    }
}
