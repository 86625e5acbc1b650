package app.platinum;

import app.coroutines2.Continuation2;

// Continuation of QuasaLiaGate.refreshAnchor
public final class ExpiryRefreshContinuation extends Continuation2 {
    public String token;
    public Object result;

    public int stateBits;

    public final QuasaLiaGate owner;

    public ExpiryRefreshContinuation(QuasaLiaGate owner, Continuation2 cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        // refreshAnchor is static and takes the gate first. The high bit marks a resumption.
        return QuasaLiaGate.refreshAnchor(this.owner, null, this);
    }
}
