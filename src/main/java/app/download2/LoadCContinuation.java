package app.download2;

import Bo.m;
import Go.a_2;
import Ho.c_2;
import Po.p_2;

import java.util.Iterator;
import java.util.List;

/**
 * State for AlphabetRepositoryImpl.downloadFiles across suspensions, including the iterator and
 * position over items.
 */
public final class LoadCContinuation extends c_2 {
    public Object result;

    public p_2 action;

    public String item;

    public List items;

    public Iterator iterator;

    public int limit;

    public int offset;


    public int label;
    public final AlphabetRepositoryImpl repository;


    public LoadCContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.downloadFiles(null, null, null, this);
        // The suspension marker passes through untouched; any finished outcome is wrapped in m
        // before returning.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
