/*
 * Holds the saved state of a suspended TrackerRepository.loadAll call. The repository, config,
 * list, index and count fields track the position in a list between suspensions. On resume,
 * invokeSuspend stores the delivered result, sets the sign bit of label, and re-enters loadAll
 * with this object.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


import java.util.List;

public final class ResumableStateA extends ContinuationImpl {
    public TrackerRepository repository;
    public TrackerConfig config;
    public List list;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final TrackerRepository outer;

    public ResumableStateA(TrackerRepository resumable, ContinuationImpl continuation2) {
        super(continuation2);
        this.outer = resumable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadAll(null, this);
    }
}
