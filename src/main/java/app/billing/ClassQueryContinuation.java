/*
 * Stores the paused state of VoucherRemoteDataSource.requestAndParse: a saved Class, a saved
 * zero-argument function, the value it was resumed with, and the step label.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class ClassQueryContinuation extends ContinuationImpl {

    public Class clazz;

    public Function0 flow;

    public Object result;

    public int label;

    public final VoucherRemoteDataSource owner;

    public ClassQueryContinuation(VoucherRemoteDataSource voucherRemoteDataSource, Continuation continuation) {
        super(continuation);
        this.owner = voucherRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resume; requestAndParse gets null for all four leading
        // arguments and this object as the last one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestAndParse(null, null, null, null, this);
    }
}
