/*
 * Continuation for IapRepositoryImpl.checkAndSyncPurchases. It holds a purchase list, an iterator
 * over it, the current purchase and an input string, which the method can read back when it is
 * re-entered with null in place of its argument.
 */
package app.purchase;

import billing.IapPurchaseInfo;

import java.util.Iterator;
import java.util.List;

public final class SaveNoteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List purchases;
    public Iterator iterator;
    public Object result;
    public int stateLabel;
    public IapPurchaseInfo purchase;
    public String input;
    public final IapRepositoryImpl owner;

    public SaveNoteContinuation(final IapRepositoryImpl owner, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks a resumption; the lower bits keep the stored step.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.checkAndSyncPurchases(null, this);
    }
}
