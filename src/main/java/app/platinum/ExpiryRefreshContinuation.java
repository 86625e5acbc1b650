/*
 * Keeps refreshAnchor's token across a suspension. invokeSuspend saves the resumed value in
 * result, ORs bit 31 into stateBits and calls refreshAnchor on the gate again with this
 * continuation, returning its result unchanged.
 */
package app.platinum;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of QuasaLiaGate.refreshAnchor
public final class ExpiryRefreshContinuation extends ContinuationImpl {
    public String token;
    public Object result;

    public int stateBits;

    public final QuasaLiaGate owner;

    public ExpiryRefreshContinuation(QuasaLiaGate owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        // The high bit marks a resumption.
        return this.owner.refreshAnchor(null, this);
    }
}
