package app.platinum;

import java.util.TimeZone;

import app.coroutines2.Continuation2;
import app.quasalia.ExpiryPushType;
import app.support.facade.AppFacade;

// Continuation of AppFacade.notifyQuasaLia
public final class ExpiryZoneContinuation extends Continuation2 {
    public ExpiryPushType config;
    public TimeZone timeZone;
    public boolean flag;
    public long timestamp;
    public int index;
    public Object result;

    public int stateBits;

    public final AppFacade owner;

    public ExpiryZoneContinuation(AppFacade owner, Continuation2 cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks a resumption. notifyQuasaLia is then re-entered with this
        // continuation in place of real arguments.
        this.stateBits |= 0x80000000;
        return this.owner.notifyQuasaLia(null, false, 0L, null, null, null, this);
    }
}
