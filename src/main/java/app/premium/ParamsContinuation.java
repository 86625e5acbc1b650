/*
 * Suspended state for IapViewModel.redeemVoucher. invokeSuspend saves the resume value, marks
 * label as resumed and calls redeemVoucher again with this object.
 */
package app.premium;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParamsContinuation extends ContinuationImpl {
    public String L$0;
    public Map params;
    public LinkedHashMap L$2;
    public String L$3;
    public int I$0;
    public Object result;
    public int label;
    public final IapViewModel this$0;

    public ParamsContinuation(IapViewModel iapViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        IapViewModel iapViewModel = this.this$0;
        // The four arguments are null here because a resumed call takes its inputs from this
        // continuation.
        return iapViewModel.redeemVoucher(null, null, null, null, this);
    }
}
