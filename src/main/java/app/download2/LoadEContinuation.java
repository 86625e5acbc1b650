/*
 * Carries only the step label and the resumed value for AlphabetRepositoryImpl.fetchData, keeping
 * no other state of that call.
 */
package app.download2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadEContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadEContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.fetchData(null, null, this);
        // Both branches return outcome unchanged, so the COROUTINE_SUSPENDED marker and a finished
        // value alike go straight back to the caller.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
