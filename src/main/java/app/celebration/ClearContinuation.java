package app.celebration;

/**
 * Holds result and label so clear can resume after suspending.
 */
public final class ClearContinuation extends Ho.c_2 {
    public Object result;
    public int label;
    public final GamificationEventStore outer;

    public ClearContinuation(GamificationEventStore gamificationEventStore, Ho.c_2 continuation) {
        this.outer = gamificationEventStore;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.clear(null, this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == Go.a_2.COROUTINE_SUSPENDED ? value : new Bo.m(value);
    }
}
