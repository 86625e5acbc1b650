/*
 * Holds the saved state of a suspended TrackerRepository.loadString call, keeping a string and a
 * repository between suspensions. On resume, invokeSuspend stores the result, sets the sign bit of
 * label, and re-enters the static loadString with the owner.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class StringContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String value;
    public TrackerRepository repository;
    public final TrackerRepository outer;

    public StringContinuation(TrackerRepository repository, ContinuationImpl continuation2) {
        super(continuation2);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TrackerRepository.loadString(this.outer, this);
    }
}
