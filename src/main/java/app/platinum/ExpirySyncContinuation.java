package app.platinum;

import app.coroutines2.Continuation2;
import app.quasalia.ExpiryPushType;
import eventcleanup.PopupHost;

// Continuation of QuasaLiaGate.checkAndShow
public final class ExpirySyncContinuation extends Continuation2 {
    public ExpiryPushType config;
    public PopupHost session;
    public PlatinumPopupObserver plan;
    public int index;
    public Object result;

    public int stateBits;

    public final QuasaLiaGate owner;

    public ExpirySyncContinuation(QuasaLiaGate owner, Continuation2 cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        // checkAndShow is static, so the gate is passed first. The high bit, set just before,
        // marks a resumption.
        return QuasaLiaGate.checkAndShow(this.owner, null, null, null, this);
    }
}
