/*
 * Holds the state kept between suspensions of one SurveyCreator call: the last resumed value and
 * the step label.
 */
package app.coroutines4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


/** Continuation for SurveyCreator.createSurvey; re-enters it when resumed. */
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SurveyCreator owner;

    public SuspendContinuation(SurveyCreator owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then hands this object back to
        // createSurvey.
        label |= Integer.MIN_VALUE;
        return owner.createSurvey(0, null, this);
    }
}
