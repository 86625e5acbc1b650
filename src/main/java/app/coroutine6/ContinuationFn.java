/*
 * Resume hook for TouchpointEligibilityRepository.findPrimaryItem: it saves the delivered value,
 * sets the top bit of label as a resume marker and calls findPrimaryItem again.
 */
package app.coroutine6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ContinuationFn extends ContinuationImpl {
    public Object result;
    public int label;
    public final TouchpointEligibilityRepository this$0;

    public ContinuationFn(TouchpointEligibilityRepository actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findPrimaryItem(this);
    }
}
