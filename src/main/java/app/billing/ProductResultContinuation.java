/*
 * Carries the paused state of VirtualBillRemoteDataSource.createVirtualBill, holding only the
 * resumed value and the step label.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProductResultContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final VirtualBillRemoteDataSource owner;

    public ProductResultContinuation(VirtualBillRemoteDataSource virtualBillRemoteDataSource, Continuation continuation) {
        super(continuation);
        this.owner = virtualBillRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's sign bit flags a resume; createVirtualBill is re-entered with null, 0L
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createVirtualBill(null, 0L, this);
    }
}
