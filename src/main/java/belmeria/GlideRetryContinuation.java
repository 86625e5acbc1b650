/*
 * Suspension frame for VocabHubViewModel.resolveHome that keeps a Viewer and the resumed result
 * between suspension points.
 */
package belmeria;

public final class GlideRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Viewer viewer;
    public Object result;
    public int flags;
    public final VocabHubViewModel viewModel;

    public GlideRetryContinuation(VocabHubViewModel vocabHubViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = vocabHubViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so resolveHome can continue from
        // this frame's saved state.
        this.flags |= Integer.MIN_VALUE;
        return this.viewModel.resolveHome(null, null, false, this);
    }
}
