package belmeria;

public final class GlideRetryContinuation extends Ho.c_2 {
    public Viewer viewer;
    public Object result;
    public int flags;
    public final VocabHubViewModel viewModel;

    public GlideRetryContinuation(VocabHubViewModel vocabHubViewModel, Ho.c_2 continuation) {
        super(continuation);
        this.viewModel = vocabHubViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption so that resolveHome, called with null arguments, takes its state from
        // this object.
        this.flags |= Integer.MIN_VALUE;
        return this.viewModel.resolveHome(null, null, false, this);
    }
}
