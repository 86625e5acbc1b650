/*
 * Coroutine frame that records the resumed value, flags the label and calls loadOverview again
 * with a null first argument, returning that call's outcome.
 */
package app.session3;

import app.course.model.Course;
import app.crashreport.ReportController;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for ReportController.loadOverview; email, token and credentials are kept
 * across suspension points.
 */
public final class LoginContinuation extends ContinuationImpl {

    public String email;
    public String token;
    public Course credentials;
    public int label;
    public Object result;
    public final ReportController reportController;

    public LoginContinuation(ReportController reportController, ContinuationImpl continuation2) {
        super(continuation2);
        this.reportController = reportController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks re-entry; the step number stays in the low bits, so label 2 reads as
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.reportController.loadOverview(null, this);
    }
}
