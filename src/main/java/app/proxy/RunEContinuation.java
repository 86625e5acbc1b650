package app.proxy;

import app.coroutine.state.RequestOptions;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import Po.q_2;
import Ho.c_2;

/**
 * State for ProxyRequestHandler.sendRequest, kept between suspensions.
 */
public final class RunEContinuation extends c_2 {
    public boolean cacheEnabled;
    public RequestOptions syncData;
    public ApiClient2 client;
    public Object result;
    public int label;
    public String key;
    public boolean force;
    public q_2 query;

    public final ProxyRequestHandler owner;


    public RunEContinuation(ProxyRequestHandler proxyRequestHandler, c_2 continuation) {
        super(continuation);
        this.owner = proxyRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendRequest(null, false, null, null, null, false, this);
    }
}
