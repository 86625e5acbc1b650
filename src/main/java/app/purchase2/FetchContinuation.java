/*
 * Frame for PurchaseSyncManager.syncPurchases, whose fields carry its locals across suspensions: a
 * Mutex, a SyncCacheEntry, a User, a url, an index and count, and a start time. Resuming stores
 * the value, sets state's sign bit to flag the resume and re-enters syncPurchases with this frame.
 */
package app.purchase2;

import app.auth6.User;
import kotlinx.coroutines.sync.Mutex;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Mutex client;
    public SyncCacheEntry callback;
    public int count;
    public int index;
    public Object response;
    public Object result;
    public int state;
    public long startTime;
    public String url;
    public User request;
    public final PurchaseSyncManager owner;

    public FetchContinuation(PurchaseSyncManager purchaseSyncManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = purchaseSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.syncPurchases(this);
    }
}
