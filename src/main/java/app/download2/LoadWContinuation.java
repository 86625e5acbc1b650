/*
 * Holds the paused state of AlphabetRepositoryImpl.updateScriptKey, keeping the key string in key
 * and the script in response across a suspension.
 */
package app.download2;

import app.alphabet3.AlphabetScript;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadWContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;

    public AlphabetScript response;
    public final AlphabetRepositoryImpl repository;


    public LoadWContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so the key and the script must come back from these fields.
        return this.repository.updateScriptKey(null, null, this);
    }
}
