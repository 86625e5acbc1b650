package belmeria;

public final class ReloadContinuation extends Ho.c_2 {
    public Object result;
    public int flags;
    public final BelmeRiaGameViewModel viewModel;

    public ReloadContinuation(BelmeRiaGameViewModel belmeRiaGameViewModel, Ho.c_2 continuation) {
        super(continuation);
        this.viewModel = belmeRiaGameViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption before reloadStep is called again with this frame.
        this.flags |= Integer.MIN_VALUE;
        return BelmeRiaGameViewModel.reloadStep(this.viewModel, this);
    }
}
