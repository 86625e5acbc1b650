/*
 * Saves the state of TouchpointEligibilityRepository.resolveSession while it is suspended,
 * including a String and a PlanTier. On resume it records the delivered value, flags label and
 * re-enters resolveSession.
 */
package app.coroutine6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.blackfriday.PlanTier;

public final class ContinuationF extends ContinuationImpl {
    public String L$0;
    public PlanTier L$1;
    public Object result;
    public int label;
    public final TouchpointEligibilityRepository this$0;

    public ContinuationF(TouchpointEligibilityRepository actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveSession(this);
    }
}
