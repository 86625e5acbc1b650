/*
 * Keeps the loop state of AlphabetRepositoryImpl.downloadFiles across suspensions: the list in
 * items, the position in iterator, the current entry in item, the counters limit and offset, and
 * the action callback. invokeSuspend stores the resumed value and re-enters downloadFiles with
 * this object.
 */
package app.download2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

public final class LoadCContinuation extends ContinuationImpl {
    public Object result;

    public Function2 action;

    public String item;

    public List items;

    public Iterator iterator;

    public int limit;

    public int offset;


    /**
     * The low bits hold the step, and invokeSuspend ORs in Integer.MIN_VALUE, so a label of 2
     * becomes 0x80000002.
     */
    public int label;
    public final AlphabetRepositoryImpl repository;


    public LoadCContinuation(AlphabetRepositoryImpl alphabetRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = alphabetRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.repository.downloadFiles(null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : outcome;  // in Java a kotlin.Result is its raw value
    }
}
