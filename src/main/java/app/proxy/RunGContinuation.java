package app.proxy;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Besides result and label, only startTime is kept across a suspension of
 * the timed step of ProxyRequestHandler.execute.
 */
public final class RunGContinuation extends ContinuationImpl {
    public long startTime;
    public Object result;
    public int label;

    public final ProxyRequestHandler owner;


    public RunGContinuation(ProxyRequestHandler proxyRequestHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner = proxyRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, false, null, null, null, this);
    }
}
