package app.download2;

import app.alphabet3.AlphabetScript;
import Ho.c_2;

/**
 * State for AlphabetRepositoryImpl.loadScript across suspensions, including the AlphabetScript
 * held in aResponse.
 */
public final class LoadAContinuation extends c_2 {
    public AlphabetScript aResponse;
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadAContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Every argument but this is null.
        return this.repository.loadScript(null, this);
    }
}
