package app.proxy;

import Ho.c_2;

/**
 * Besides result and label, only startTime is kept across a suspension of
 * ProxyRequestHandler.timedRequest.
 */
public final class RunGContinuation extends c_2 {
    public long startTime;
    public Object result;
    public int label;

    public final ProxyRequestHandler owner;


    public RunGContinuation(ProxyRequestHandler proxyRequestHandler, c_2 continuation) {
        super(continuation);
        this.owner = proxyRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.timedRequest(null, null, this);
    }
}
