/*
 * Suspension frame for BelmeRiaViewModel2.retryAfterError that keeps only the resumed result and
 * the flags.
 */
package belmeria;

public final class StateLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final BelmeRiaViewModel2 viewModel;

    public StateLoadContinuation(BelmeRiaViewModel2 belmeRiaViewModel2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = belmeRiaViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells retryAfterError that this call resumes an existing frame.
        this.flags |= Integer.MIN_VALUE;
        return BelmeRiaViewModel2.retryAfterError(this.viewModel, this);
    }
}
