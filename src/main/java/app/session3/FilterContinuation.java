/*
 * Coroutine frame for buildStatuses that keeps a page number, a flag, a filter map and a query
 * across suspensions.
 */
package app.session3;

import app.ads2.PurchaseSyncHandler;
import app.ads2.PurchaseSyncHandlerRolesKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

/**
 * Resume frame for buildStatuses; unlike the others here, the resumed value goes into
 * result2, not result.
 */
public final class FilterContinuation extends ContinuationImpl {

    public Object result2;
    public int page;
    public int label;
    public boolean enabled;
    public Map filters;
    public String query;
    public Object result;
    public final PurchaseSyncHandler syncHandler;

    public FilterContinuation(PurchaseSyncHandler purchaseSyncHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.syncHandler = purchaseSyncHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        // The handler goes in as the first argument because buildStatuses is called statically,
        // not on the handler; the other arguments are null, false or 0.
        return PurchaseSyncHandlerRolesKt.buildStatuses(this.syncHandler, null, null, false, null, 0, false, null, this);
    }
}
