/*
 * Suspension frame for BelmeRiaAddWordsViewModel.handleError that keeps a label string and the
 * resumed result between suspension points.
 */
package belmeria;

public final class SuspendRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String label;
    public Object result;
    public int flags;
    public final BelmeRiaAddWordsViewModel viewModel;

    public SuspendRetryContinuation(BelmeRiaAddWordsViewModel belmeRiaAddWordsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = belmeRiaAddWordsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, letting handleError continue from the state saved in
        // this frame.
        this.flags |= Integer.MIN_VALUE;
        return this.viewModel.handleError(null, null, this);
    }
}
