/*
 * Continuation state for AppManager.scheduleBlackFridayNotify. Between suspensions it holds the
 * resume label, the last result, and locals of several types (a long, a flag, an int, a TimeZone
 * and a PushType), so the function can continue where it stopped.
 */
package app.blackfriday2;

import app.blackfriday.PushType;
import app.dispatch.AppManager;

import java.util.TimeZone;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeZoneContinuation extends ContinuationImpl {
    public long spilledLong;
    public boolean spilledFlag;
    public int spilledInt;
    public final AppManager owner;
    public TimeZone stateHolder;
    public PushType stateLabel;
    public Object result;
    public int suspendLabel;

    public TimeZoneContinuation(AppManager appManager, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = appManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of suspendLabel is set before re-entering with this object. Every other
        // argument is null, false or 0, so the call's working values can only come from these
        // fields.
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.scheduleBlackFridayNotify(null, false, 0L, null, null, null, this);
    }
}
