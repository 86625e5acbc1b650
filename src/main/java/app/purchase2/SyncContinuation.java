/*
 * Frame for TaskDispatcher.syncPendingPurchase, keeping a PendingPurchaseSync in pendingPurchase
 * across suspension. Resuming stores the value in result, sets state's sign bit to mark the resume
 * and re-enters syncPendingPurchase with this frame.
 */
package app.purchase2;

import app.dispatch.TaskDispatcher;

import billing.PendingPurchaseSync;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PendingPurchaseSync pendingPurchase;
    public Object result;
    public int state;
    public final TaskDispatcher owner;

    public SyncContinuation(TaskDispatcher taskDispatcher, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = taskDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.syncPendingPurchase(this);
    }
}
