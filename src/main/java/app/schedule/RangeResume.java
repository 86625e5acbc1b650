package app.schedule;

import app.lesson4.MultiRoleHolder;
import app.quasalia.ExpiryScheduler;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for MultiRoleHolder.scheduleQuasaLia; the scheduler and millis survive
 * suspension.
 */
public final class RangeResume extends ContinuationImpl {
    public ExpiryScheduler span;
    public long millis;
    public int label;
    public final MultiRoleHolder outer;
    public Object result;

    public RangeResume(MultiRoleHolder outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // The zero and null arguments are placeholders on resume.
        return outer.scheduleQuasaLia(0L, null, this);
    }
}
