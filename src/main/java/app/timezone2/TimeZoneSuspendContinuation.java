/*
 * Keeps the state of a suspended loadSchedule call on DelegateHolder: the fields carry its locals
 * across a suspension, and label marks where it resumes.
 */
package app.timezone2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.timezone.TimeZoneState;

import com.belmevex.heyjapan.utils.instance.DelegateHolder;

import java.util.TimeZone;

public final class TimeZoneSuspendContinuation extends ContinuationImpl {
    public long timestamp;
    public TimeZone timeZone;
    public TimeZoneState timeState;
    public Object result;
    public int label;
    public final DelegateHolder owner;

    public TimeZoneSuspendContinuation(DelegateHolder delegateHolder, Continuation continuation) {
        super(continuation);
        this.owner = delegateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value or failure delivered on resume for loadSchedule to read.
        this.result = obj;
        // flag the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadSchedule with this continuation so it carries on from the saved fields.
        return this.owner.loadSchedule(0L, null, this);
    }
}
