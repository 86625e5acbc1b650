/*
 * Suspended state for IapViewModel.refreshUserPackage. invokeSuspend stores the resume value,
 * flags label as resumed and calls that function again with this continuation.
 */
package app.premium;


import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public RequestContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshUserPackage(this);
    }
}
