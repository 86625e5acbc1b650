/*
 * Continuation object for TouchpointViewModel.submitQuestion. On resume it saves the incoming
 * result, marks its label as resumed, and calls submitQuestion again with itself, passing null for
 * the other arguments.
 */
package app.practice;

import app.command.CardType;
import app.pronunciation2.SummaryProvider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartSessionContinuation extends ContinuationImpl {

    public CardType request;
    public SummaryProvider state;
    public String token;
    public long timestampMs;
    public String userId;
    public Object result;
    public final TouchpointViewModel owner;
    public int labelBits;

    public StartSessionContinuation(TouchpointViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption of the suspended state machine.
        this.labelBits |= Integer.MIN_VALUE;
        return TouchpointViewModel.submitQuestion(this.owner, null, null, this);
    }
}
