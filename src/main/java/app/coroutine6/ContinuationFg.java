/*
 * Resume hook for TouchpointEligibilityRepository.isEligibleForOffer that keeps one CardType
 * across the suspension. invokeSuspend records the delivered value, sets the resume bit and calls
 * isEligibleForOffer again with this continuation.
 */
package app.coroutine6;

import app.command.CardType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ContinuationFg extends ContinuationImpl {
    public CardType L$0;
    public Object result;
    public int label;
    public final TouchpointEligibilityRepository this$0;

    public ContinuationFg(TouchpointEligibilityRepository actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isEligibleForOffer(null, this);
    }
}
