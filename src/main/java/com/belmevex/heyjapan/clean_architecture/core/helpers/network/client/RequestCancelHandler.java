package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

import org.chromium.net.UrlRequest;
import result.ResultCode;

// One callback class for three uses, picked by the kind index
public final class RequestCancelHandler implements kotlin.jvm.functions.Function1 {
    public final int WORKOUT;
    public final Object test;

    /**
     * The type of obj must match the index: UrlRequest for 0, kotlinx.coroutines.CancellableContinuation for 1, CancellableContinuation for any other
     * value.
     */
    public RequestCancelHandler(Object obj, int i) {
        this.WORKOUT = i;
        this.test = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.WORKOUT;
        Object obj2 = this.test;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                ((UrlRequest) obj2).cancel();
                return kotlin.Unit.INSTANCE;
            case 1:
                Throwable thTest = (Throwable) obj;
                ((kotlinx.coroutines.CancellableContinuation) obj2).resumeWith(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            // Every index other than 0 or 1 lands here; the argument must be a ResultCode, and
            // only APP == 2 resumes with true.
            default:
                ResultCode resultCode = (ResultCode) obj;
                ((kotlinx.coroutines.CancellableContinuation) obj2).resumeWith(Boolean.valueOf(resultCode.APP == 2));
                return kotlin.Unit.INSTANCE;
        }
    }
}
