package app.celebration;

/**
 * Holds result and label so fetchItem can resume after suspending.
 */
public final class ItemContinuation extends Ho.c_2 {
    public Object result;
    public int label;
    public final GamificationStateFetcher outer;

    public ItemContinuation(GamificationStateFetcher gamificationStateFetcher, Ho.c_2 continuation) {
        this.outer = gamificationStateFetcher;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.fetchItem(this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == Go.a_2.COROUTINE_SUSPENDED ? value : new Bo.m(value);
    }
}
