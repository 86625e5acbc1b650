/*
 * Stores the resumed value, sets the resume flag on the label and calls hasAccess again with this
 * frame, returning whatever that call gives.
 */
package app.session3;

import app.dispatch.HasZenneRelAccessUseCase;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for HasZenneRelAccessUseCase.hasAccess; flag and value are kept across
 * suspension.
 */
public final class BooleanContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public boolean flag;
    public Object value;
    public final HasZenneRelAccessUseCase surveyAccess;

    public BooleanContinuation(HasZenneRelAccessUseCase hasZenneRelAccessUseCase, ContinuationImpl continuation2) {
        super(continuation2);
        this.surveyAccess = hasZenneRelAccessUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object hasAccess = this.surveyAccess.hasAccess(false, this);
        // COROUTINE_SUSPENDED means hasAccess paused again and will later resume through this
        // frame; any other value is its finished result. Both branches return it unchanged.
        if (hasAccess == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return hasAccess;
        }
        return hasAccess;  // in Java a kotlin.Result is its raw value
    }
}
