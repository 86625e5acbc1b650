/*
 * Holds the saved state of a suspended TrackerRepository.runActions call. The items, iterator,
 * action and config fields keep a walk over a list in progress between suspensions. On resume,
 * invokeSuspend stores the delivered result and re-enters runActions on the owning repository.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


import java.util.Iterator;
import java.util.List;

public final class IteratorContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public List items;
    public TrackerRepository repository;
    public Iterator iterator;
    public Action action;
    public TrackerConfig config;
    public final TrackerRepository outer;

    public IteratorContinuation(TrackerRepository resumable, ContinuationImpl continuation2) {
        super(continuation2);
        this.outer = resumable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before re-entry, so the state number and the flag share one
        // int.
        this.label |= Integer.MIN_VALUE;
        return this.outer.runActions(null, null, this);
    }
}
