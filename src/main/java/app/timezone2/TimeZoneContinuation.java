package app.timezone2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.timezone.TimeZoneState;

import com.belmevex.heyjapan.utils.instance.AppServiceHolder;

import java.util.TimeZone;

/**
 * Saved state for the suspending canShow call. The fields keep locals across
 * suspension, and label tracks the resume point.
 */
public final class TimeZoneContinuation extends ContinuationImpl {
    public TimeZone timeZone;
    public TimeZoneState timeState;
    public long timestamp;
    public int firstIndex;
    public int lastIndex;
    public Object result;
    public int label;
    public final AppServiceHolder owner;

    public TimeZoneContinuation(AppServiceHolder appServiceHolder, Continuation continuation) {
        super(continuation);
        this.owner = appServiceHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // The arguments are placeholders. Passing this continuation lets the call resume from its
        // saved fields instead.
        return this.owner.canShow(0L, null, 0, 0, this);
    }
}
