package app.flow2;

import coroutines.Continuation2;

public final class ResumeContinuation extends Continuation2 {
    public String name;
    public Object result;
    public int state;
    public final ThemeChooserViewModel owner;

    public ResumeContinuation(ThemeChooserViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function
        this.state |= Integer.MIN_VALUE;
        return ThemeChooserViewModel.downloadTheme(owner, null, this);
    }
}
