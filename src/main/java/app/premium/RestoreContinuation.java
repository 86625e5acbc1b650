/*
 * Suspended state for the static IapViewModel.applyDiscountsFlow. On resumption it saves the
 * incoming value, marks label and calls that function again, passing the view model and this
 * continuation.
 */
package app.premium;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class RestoreContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public RestoreContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IapViewModel.applyDiscountsFlow(this.this$0, null, null, this);
    }
}
