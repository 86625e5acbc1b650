package app.platinum;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.quasalia.ExpiryNotification;
import eventcleanup.PopupHost;

// Continuation of QuasaLiaGate.showPopup
public final class ExpiryFetchContinuation extends ContinuationImpl {
    public ExpiryNotification config;
    public PopupHost session;
    public PlatinumPopupObserver plan;
    public String token;
    public ExpiryProvider provider;
    public Object result;

    public int stateBits;

    public final QuasaLiaGate owner;

    public ExpiryFetchContinuation(QuasaLiaGate owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        // showPopup is called on the gate itself. The high bit, set just before, marks the call
        // as a resumption.
        return this.owner.showPopup(null, null, null, this);
    }
}
