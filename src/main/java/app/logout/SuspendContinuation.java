package app.logout;

import coroutines.Continuation2;
import app.auth2.AchievementResult;

public final class SuspendContinuation extends Continuation2 {
    public AchievementResult callbackState;
    public final StudyProgressViewModel host;
    public int labelBits;
    public Object result;

    public SuspendContinuation(final StudyProgressViewModel host, final Continuation2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of labelBits before re-entering
        // host.execute with this same continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.execute(this);
    }
}
