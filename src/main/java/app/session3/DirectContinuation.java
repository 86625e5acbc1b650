/*
 * Coroutine frame that saves the value it is resumed with and re-enters loadState, passing this
 * frame as the only argument.
 */
package app.session3;

import app.dispatch.HasZenneRelAccessUseCase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for HasZenneRelAccessUseCase.loadState; its return value goes back unwrapped.
 */
public final class DirectContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final HasZenneRelAccessUseCase surveyAccess;

    public DirectContinuation(HasZenneRelAccessUseCase hasZenneRelAccessUseCase, ContinuationImpl continuation2) {
        super(continuation2);
        this.surveyAccess = hasZenneRelAccessUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, the label still holds its step number in the low bits, e.g. 3
        // becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.surveyAccess.loadState(this);
    }
}
