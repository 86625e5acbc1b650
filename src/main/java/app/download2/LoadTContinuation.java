package app.download2;

import Ho.c_2;

import java.util.Iterator;

/**
 * State for AlphabetRepositoryImpl.processItems across suspensions; the iterator keeps the
 * position in the items.
 */
public final class LoadTContinuation extends c_2 {
    public Iterator iterator;
    public int limit;
    public Object result;

    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadTContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, c_2 continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // The null argument carries nothing; this object does.
        return this.repository.processItems(null, this);
    }
}
