/*
 * Suspension frame for BelmeRiaGameViewModel.reloadStep that saves no locals beyond the resumed
 * result and the flags.
 */
package belmeria;

public final class ReloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final BelmeRiaGameViewModel viewModel;

    public ReloadContinuation(BelmeRiaGameViewModel belmeRiaGameViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = belmeRiaGameViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so reloadStep continues from this frame.
        this.flags |= Integer.MIN_VALUE;
        return BelmeRiaGameViewModel.reloadStep(this.viewModel, this);
    }
}
