/*
 * Continuation used when ThemeChooserViewModel.downloadTheme suspends. On resume it stores the
 * result, sets the high bit of state and calls downloadTheme again with itself, so the function
 * continues from the saved state.
 */
package app.flow2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


public final class ResumeContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int state;
    public final ThemeChooserViewModel owner;

    public ResumeContinuation(ThemeChooserViewModel owner, Continuation completion) {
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
