package app.celebration;

/**
 * Holds result and label so count can resume after suspending.
 */
public final class CountContinuation extends Ho.c_2 {
    public Object result;
    public int label;
    public final GamificationEventStore outer;

    public CountContinuation(GamificationEventStore gamificationEventStore, Ho.c_2 continuation) {
        this.outer = gamificationEventStore;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.count(this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == Go.a_2.COROUTINE_SUSPENDED ? value : new Bo.m(value);
    }
}
