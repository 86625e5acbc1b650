package app.ads3;

import continuation.Continuation;
import core.Result;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import net.UrlFetcher;

import java.net.MalformedURLException;

public final class SuspendContinuation extends Continuation2 {
    public int label;
    public Object result;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) throws MalformedURLException {
        this.result = result;
        // Sets the sign bit of label so the callee receiving this continuation can test it; the
        // lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        Object invoke = UrlFetcher.fetch(null, null, this);
        // A suspension marker passes through unchanged; any other value is wrapped in Result.
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : new Result(invoke);
    }
}
