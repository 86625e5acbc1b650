package app.logout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.auth2.AchievementResult;

public final class SuspendContinuation extends ContinuationImpl {
    public AchievementResult callbackState;
    public final StudyProgressViewModel host;
    public int labelBits;
    public Object result;

    public SuspendContinuation(final StudyProgressViewModel host, final ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of labelBits before re-entering
        // host.requestRating with this same continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return this.host.requestRating(this);
    }
}
