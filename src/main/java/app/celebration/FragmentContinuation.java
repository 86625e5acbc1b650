/*
 * Keeps the state that runWithFragment needs to resume: the result it resumes with, the label
 * whose sign bit is set on resume, and a W_2 field that runWithFragment can hold across the
 * suspension.
 */
package app.celebration;

import androidx.fragment.app.W_2;

public final class FragmentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public W_2 fragment;
    public Object result;
    public int label;
    public final GamificationRewardUseCase outer;

    public FragmentContinuation(GamificationRewardUseCase gamificationRewardUseCase, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = gamificationRewardUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // marks the label so the suspended call resumes instead of starting over
        this.label |= Integer.MIN_VALUE;
        // Returns runWithFragment's value with no suspended-marker check, so a suspension marker
        // and a final value both go back to the caller unchanged.
        return this.outer.runWithFragment(this);
    }
}
