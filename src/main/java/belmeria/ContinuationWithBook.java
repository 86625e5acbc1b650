/*
 * When the coroutine machinery resumes this frame, invokeSuspend stores the incoming value in
 * result, sets the top bit of stateBits and calls BelmeRiaViewModel4.processAnswer again with host
 * and this frame.
 */
package belmeria;

import kotlinx.coroutines.Job;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import syrevel.BelmeRiaAnswerSubmission;

/**
 * Resume frame for BelmeRiaViewModel4.processAnswer. The account and book fields carry state
 * across a suspension.
 */
public final class ContinuationWithBook extends ContinuationImpl {
    public BelmeRiaAnswerSubmission account;
    public o0_2 book;
    public Object result;
    public int stateBits;
    public final BelmeRiaViewModel4 host;

    public ContinuationWithBook(BelmeRiaViewModel4 host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit and keeps the lower bits, so 1 becomes 0x80000001.
        this.stateBits |= Integer.MIN_VALUE;
        // Both value arguments are null; host and this frame are the only non-null inputs.
        return BelmeRiaViewModel4.processAnswer(this.host, null, null, this);
    }
}
