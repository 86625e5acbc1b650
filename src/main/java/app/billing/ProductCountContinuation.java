/*
 * Holds the paused state of VirtualBillRemoteDataSource.getStoreSubscriptionInfo between
 * suspensions; it keeps only the resumed value and the step label, with no saved locals.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProductCountContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final VirtualBillRemoteDataSource owner;

    public ProductCountContinuation(VirtualBillRemoteDataSource virtualBillRemoteDataSource, Continuation continuation) {
        super(continuation);
        this.owner = virtualBillRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marking label's sign bit signals a resume; both leading arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getStoreSubscriptionInfo(null, null, this);
    }
}
