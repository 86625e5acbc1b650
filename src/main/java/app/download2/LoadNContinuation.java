package app.download2;

import app.alphabet3.Review2;
import Bo.m;
import Go.a_2;
import Ho.c_2;
import Po.p_2;

import java.util.List;

/**
 * State for AlphabetRepositoryImpl.downloadReview across suspensions, with the review, its items
 * and action.
 */
public final class LoadNContinuation extends c_2 {
    public Review2 item;
    public p_2 action;

    public List items;
    public Object iResult;

    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadNContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.iResult = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.downloadReview(null, null, this);
        // The resumed value sits in iResult; only a finished outcome is wrapped in m.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
