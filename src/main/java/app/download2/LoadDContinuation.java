/*
 * Saves the iteration state of AlphabetRepositoryImpl.downloadResources between suspensions, so
 * the walk over items can go on at the same iterator position. It keeps the same item, the
 * counters limit and offset, and the action callback. The resumed value lands in iResult rather
 * than in a field named result.
 */
package app.download2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

public final class LoadDContinuation extends ContinuationImpl {
    public Object iResult;

    public Function2 action;

    public String item;

    public List items;

    public Iterator iterator;

    public int limit;

    public int offset;


    public int label;
    public final AlphabetRepositoryImpl repository;


    public LoadDContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.iResult = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // All three inputs are null here, so downloadResources can only continue from the fields
        // above.
        Object outcome = this.repository.downloadResources(null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
