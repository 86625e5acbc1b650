package app.celebration;

/**
 * Holds result and label so flushPending can resume after suspending.
 */
public final class ExecuteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final GamificationQueueFlusher outer;

    public ExecuteContinuation(GamificationQueueFlusher gamificationQueueFlusher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = gamificationQueueFlusher;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        Object value = this.outer.flushPending(this);
        // A suspension marker passes through unchanged; other values are wrapped in Bo.m.
        return value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? value : value;
    }
}
