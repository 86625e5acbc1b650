package app.download2;

import Bo.m;
import Go.a_2;
import Ho.c_2;
import Po.p_2;

import java.util.Iterator;
import java.util.List;

/**
 * State for AlphabetRepositoryImpl.downloadResources across suspensions; the resumed value is
 * stored in iResult, not result.
 */
public final class LoadDContinuation extends c_2 {
    public Object iResult;

    public p_2 action;

    public String item;

    public List items;

    public Iterator iterator;

    public int limit;

    public int offset;


    public int label;
    public final AlphabetRepositoryImpl repository;


    public LoadDContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.iResult = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.downloadResources(null, null, null, this);
        // Compared by identity with COROUTINE_SUSPENDED, so only that exact marker skips wrapping
        // in m.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
