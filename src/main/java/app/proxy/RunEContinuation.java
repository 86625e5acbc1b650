/*
 * Keeps the inputs of ProxyRequestHandler.execute that must outlive a suspension: the key, the
 * force and cacheEnabled flags, the query callback, the request options and the client.
 */
package app.proxy;

import app.coroutine.state.RequestOptions;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * State for the send step of ProxyRequestHandler.execute, kept between suspensions.
 */
public final class RunEContinuation extends ContinuationImpl {
    public boolean cacheEnabled;
    public RequestOptions syncData;
    public ApiClient2 client;
    public Object result;
    public int label;
    public String key;
    public boolean force;
    public Function3 query;

    public final ProxyRequestHandler owner;


    public RunEContinuation(ProxyRequestHandler proxyRequestHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner = proxyRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Every argument besides this one is null or false, so the resumed execute has only these
        // saved fields to go on.
        return this.owner.execute(null, null, false, null, null, null, this);
    }
}
