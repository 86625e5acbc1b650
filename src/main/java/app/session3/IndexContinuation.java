/*
 * Coroutine frame holding only the label and resumed value; invokeSuspend re-enters fetchBatch
 * with 0 as its int argument and this frame.
 */
package app.session3;

import app.dispatch.HasZenneRelAccessUseCase;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for HasZenneRelAccessUseCase.fetchBatch.
 */
public final class IndexContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final HasZenneRelAccessUseCase surveyAccess;

    public IndexContinuation(HasZenneRelAccessUseCase hasZenneRelAccessUseCase, ContinuationImpl continuation2) {
        super(continuation2);
        this.surveyAccess = hasZenneRelAccessUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchBatch = this.surveyAccess.fetchBatch(0, this);
        // The suspended marker must go back up so the caller pauses as well; a finished value is
        // passed back the same way, so the outcome of fetchBatch is returned as is.
        if (fetchBatch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchBatch;
        }
        return fetchBatch;  // in Java a kotlin.Result is its raw value
    }
}
