/*
 * Resume hook for TestModeController.handleTestMode: it stores the value the coroutine delivers,
 * flags label as a resume and re-enters handleTestMode with this continuation.
 */
package app.coroutine6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.support3.TestModeController;

public final class ContinuationBf extends ContinuationImpl {
    public final TestModeController this$0;
    public int label;
    public Object result;

    public ContinuationBf(TestModeController testModeController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = testModeController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleTestMode(null, this);
    }
}
