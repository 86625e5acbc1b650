/*
 * Coroutine frame that records the resumed value and re-enters loadCourses with itself, returning
 * that call's outcome directly.
 */
package app.session3;

import app.crashreport.ReportController;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for ReportController.loadCourses; no locals are saved beyond label and result.
 */
public final class ClearContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final ReportController reportController;

    public ClearContinuation(ReportController reportController, ContinuationImpl continuation2) {
        super(continuation2);
        this.reportController = reportController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume while leaving the saved label in the low 31 bits, e.g. 2
        // becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.reportController.loadCourses(this);
    }
}
