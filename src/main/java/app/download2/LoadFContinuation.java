/*
 * Keeps the paused state of AlphabetRepositoryImpl.updateScript, with the script held in response
 * so it is still there once the call resumes.
 */
package app.download2;

import app.alphabet3.AlphabetScript;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadFContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public AlphabetScript response;

    public final AlphabetRepositoryImpl repository;


    public LoadFContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters updateScript with a null argument, so its inputs must come from this object.
        return this.repository.updateScript(null, this);
    }
}
