/*
 * Suspension frame for VocabHubViewModel.refreshState. It holds the content, viewer, refresh mode
 * and the force and silent switches across suspension points, along with the resumed result.
 */
package belmeria;

public final class LoadStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BelmeRiaContent content;
    public Viewer viewer;
    public boolean force;
    public RefreshMode mode;
    public boolean silent;
    public Object result;
    public int flags;
    public final VocabHubViewModel viewModel;

    public LoadStateContinuation(VocabHubViewModel vocabHubViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = vocabHubViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets refreshState tell a resumption from a first call, so its saved values
        // come from this frame's fields.
        this.flags |= Integer.MIN_VALUE;
        return VocabHubViewModel.refreshState(this.viewModel, null, false, false, this);
    }
}
