/*
 * Coroutine frame that re-enters the static findActiveWordName with the stored handler, a null
 * second argument and this frame after saving the resumed value.
 */
package app.session3;

import app.ads2.PurchaseSyncHandler;
import app.ads2.PurchaseSyncHandlerRolesKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

/**
 * Resume frame for PurchaseSyncHandler.findActiveWordName; lessons is kept across suspension.
 */
public final class ListLoadContinuation extends ContinuationImpl {

    public List lessons;
    public int label;
    public Object result;
    public final PurchaseSyncHandler syncHandler;

    public ListLoadContinuation(PurchaseSyncHandler purchaseSyncHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.syncHandler = purchaseSyncHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 with the flag set becomes -2147483647; clearing the sign bit gives the step
        // back.
        this.label |= Integer.MIN_VALUE;
        return PurchaseSyncHandlerRolesKt.findActiveWordName(this.syncHandler, null, this);
    }
}
