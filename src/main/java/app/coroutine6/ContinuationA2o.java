/*
 * Keeps the state of AppManager.shouldShowPopup while it is suspended, including a CardType, a
 * TimeZone, a BudgetTier, an int and a long. On resume it records the incoming value, marks label
 * and re-enters shouldShowPopup through this object.
 */
package app.coroutine6;

import java.util.TimeZone;

import app.command.CardType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.dispatch.AppManager;
import app.popup.BudgetTier;

public final class ContinuationA2o extends ContinuationImpl {
    public CardType L$0;
    public TimeZone L$1;
    public BudgetTier L$2;
    public int I$0;
    public long J$0;
    public Object result;
    public int label;
    public final AppManager this$0;

    public ContinuationA2o(AppManager appManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null and 0L arguments are not read on this path; the method takes its state from
        // this continuation.
        return this.this$0.shouldShowPopup(null, 0L, this);
    }
}
