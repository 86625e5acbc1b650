/*
 * Holds the suspended state of TouchpointEligibilityRepository.evaluateDailyTrigger, including a
 * CardType, a TimeZone, an int, a boolean and a long. invokeSuspend saves the resumed value, marks
 * label and calls the method again with this object.
 */
package app.coroutine6;

import java.util.TimeZone;

import app.command.CardType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ContinuationF2 extends ContinuationImpl {
    public CardType L$0;
    public TimeZone L$1;
    public int I$0;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public int label;
    public final TouchpointEligibilityRepository this$0;

    public ContinuationF2(TouchpointEligibilityRepository actionHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = actionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null, 0L and false arguments are not read when resuming; the saved fields are used.
        return this.this$0.evaluateDailyTrigger(null, 0L, false, this);
    }
}
