package belmeria;

import app.crashreport.ReportController;

public final class ImageLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PracticeSession session;
    public Object result;
    public int flags;
    public final ReportController controller;

    public ImageLoadContinuation(ReportController reportController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = reportController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption, so awaitMedia reads its state from this
        // frame and not from the null arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.controller.awaitMedia(null, null, this);
    }
}
