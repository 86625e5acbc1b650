/*
 * Suspension state for AppHelper.downloadFile, declaring file, callback, BillingSession,
 * DownloadEntry and two int slots that it never reads itself. Resuming stores the value in result,
 * sets the sign bit of label so it reads negative, and re-enters downloadFile with three nulls and
 * itself.
 */
package app.coroutine.state;

import app.billing.BillingSession;
import app.support6.AppHelper;

import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileLoadContinuation extends ContinuationImpl {
    public File L$0;
    public TaggedDispatchCallback L$1;
    public BillingSession L$2;
    public DownloadEntry L$3;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final AppHelper this$0;

    public FileLoadContinuation(AppHelper this$0, ContinuationImpl c) {
        super(c);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadFile(null, null, null, this);
    }
}
