/*
 * Preserves checkAndShow's config, session, plan and index across a suspension. When resumed,
 * invokeSuspend saves the value, ORs bit 31 into stateBits, then calls checkAndShow on the gate
 * with nulls and this continuation and hands back what it returns.
 */
package app.platinum;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.quasalia.ExpiryPushType;
import eventcleanup.PopupHost;

// Continuation of QuasaLiaGate.checkAndShow
public final class ExpirySyncContinuation extends ContinuationImpl {
    public ExpiryPushType config;
    public PopupHost session;
    public PlatinumPopupObserver plan;
    public int index;
    public Object result;

    public int stateBits;

    public final QuasaLiaGate owner;

    public ExpirySyncContinuation(QuasaLiaGate owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        // The high bit, set just before, marks a resumption.
        return this.owner.checkAndShow(null, null, null, this);
    }
}
