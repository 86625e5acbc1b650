/*
 * Holds the paused state of AlphabetRepositoryImpl.saveValue, keeping the AlphabetValue in value
 * next to the step label and the resumed value.
 */
package app.download2;

import app.alphabet3.AlphabetValue;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadLContinuation extends ContinuationImpl {
    public Object result;

    public AlphabetValue value;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadLContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // saveValue gets no value argument here, so only this object's fields carry the value
        // forward.
        return this.repository.saveValue(null, this);
    }
}
