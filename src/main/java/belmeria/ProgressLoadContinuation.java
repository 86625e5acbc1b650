/*
 * Suspension frame for VocabItemsViewModel.handleError that holds the AccountSessionExpired error
 * and the resumed result between suspension points.
 */
package belmeria;

import syrevel.AccountSessionExpired;

public final class ProgressLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AccountSessionExpired error;
    public Object result;
    public int flags;
    public final VocabItemsViewModel viewModel;

    public ProgressLoadContinuation(VocabItemsViewModel vocabItemsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = vocabItemsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on resume lets handleError recognise this frame and continue from
        // its saved state instead of starting again.
        this.flags |= Integer.MIN_VALUE;
        return VocabItemsViewModel.handleError(this.viewModel, null, this);
    }
}
