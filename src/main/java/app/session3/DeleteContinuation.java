/*
 * Coroutine frame that stores the resumed value, flags the label and calls loadOverviewOrNull
 * again with a null first argument and this frame.
 */
package app.session3;

import app.crashreport.ReportController;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for ReportController.loadOverviewOrNull; only label and result are kept.
 */
public final class DeleteContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final ReportController reportController;

    public DeleteContinuation(ReportController reportController, ContinuationImpl continuation2) {
        super(continuation2);
        this.reportController = reportController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging keeps the label intact: 1 turns into -2147483647 and masking the sign bit
        // restores 1.
        this.label |= Integer.MIN_VALUE;
        return this.reportController.loadOverviewOrNull(null, this);
    }
}
