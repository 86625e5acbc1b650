/*
 * Holds the suspended state of AppHelpers.sourceTouchpointParams, keeping a CardType across
 * suspensions. On resume, invokeSuspend stores the result, sets label's sign bit and calls
 * sourceTouchpointParams again with itself.
 */
package app.platinum.pron;

import app.command.CardType;
import app.dispatch.AppHelpers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceTouchpointParamsContinuation extends ContinuationImpl {
    public Object result;
    public CardType cardType;
    public int label;
    public final AppHelpers owner;

    public SourceTouchpointParamsContinuation(AppHelpers owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return AppHelpers.sourceTouchpointParams(owner, null, this);
    }
}
