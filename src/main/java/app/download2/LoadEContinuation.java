package app.download2;

import Bo.m;
import Go.a_2;
import Ho.c_2;

/**
 * Holds only result and label; no other state of AlphabetRepositoryImpl.fetchData is kept here
 * across suspensions.
 */
public final class LoadEContinuation extends c_2 {
    public Object result;
    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadEContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.fetchData(null, null, this);
        // Finished outcomes are wrapped in m; the marker is returned as is.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
