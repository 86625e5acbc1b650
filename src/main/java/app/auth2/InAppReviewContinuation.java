/*
 * Saved suspension state for AppManager.buildSettingsItems; on resume, invokeSuspend stores the
 * result, sets the top bit of label and calls buildSettingsItems again, passing this continuation
 * back in.
 */
package app.auth2;

import app.dispatch.AppManager;
import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InAppReviewContinuation extends ContinuationImpl {
    public boolean Z$0;
    public ArrayList L$0;
    public int I$0;
    public int label;
    public Object result;
    public final AppManager this$0;

    public InAppReviewContinuation(AppManager appManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appManager;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildSettingsItems(false, false, false, this);
    }
}
