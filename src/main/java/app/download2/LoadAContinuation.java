/*
 * Holds the paused state of AlphabetRepositoryImpl.loadScript, keeping the step in label, the
 * resumed value in result and the script in aResponse.
 */
package app.download2;

import app.alphabet3.AlphabetScript;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAContinuation extends ContinuationImpl {
    public AlphabetScript aResponse;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadAContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Passing null means the resumed loadScript has only this object's fields to continue
        // from.
        return this.repository.loadScript(null, this);
    }
}
