/*
 * Resumes AppHelpers.checkDailyEvent, keeping two expiry values and a millisecond time across
 * suspension. When resumed it stores the value in result, sets the sign bit of state and calls
 * checkDailyEvent again with this object.
 */
package app.schedule;

import app.dispatch.AppHelpers;
import app.quasalia.ExpiryNotification;
import app.quasalia.ExpiryPushType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PeriodResume extends ContinuationImpl {
    public ExpiryNotification first;
    public ExpiryPushType second;
    public long millis;
    public int label;
    /**
     * invokeSuspend sets the sign bit on this field; label is a separate field and is not touched
     * here.
     */
    public int state;
    public final AppHelpers outer;
    public Object result;

    public PeriodResume(AppHelpers outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        state |= 0x80000000;
        // Resumes with null and 0L; the saved millis stays in this object.
        return outer.checkDailyEvent(null, 0L, this);
    }
}
