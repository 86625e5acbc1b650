package app.platinum;

import java.util.TimeZone;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.quasalia.ExpiryPushType;
import app.support.facade.AppFacade;

// Continuation of AppFacade.handleReminder
public final class ExpiryZoneContinuation extends ContinuationImpl {
    public ExpiryPushType config;
    public TimeZone timeZone;
    public boolean flag;
    public long timestamp;
    public int index;
    public Object result;

    public int stateBits;

    public final AppFacade owner;

    public ExpiryZoneContinuation(AppFacade owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks a resumption. handleReminder is then re-entered with this
        // continuation in place of real arguments.
        this.stateBits |= 0x80000000;
        return this.owner.handleReminder(null, false, 0L, null, null, null, this);
    }
}
