/*
 * Keeps the paused state of AlphabetRepositoryImpl.processItems, saving the loop's iterator and
 * limit so that processing continues at the same element after a suspension.
 */
package app.download2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class LoadTContinuation extends ContinuationImpl {
    public Iterator iterator;
    public int limit;
    public Object result;

    public int label;

    public final AlphabetRepositoryImpl repository;


    public LoadTContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Because of the null argument, the resumed processItems has only iterator and limit to
        // tell where it stopped.
        return this.repository.processItems(null, this);
    }
}
