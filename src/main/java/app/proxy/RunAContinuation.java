/*
 * Saves the state of ProxyRequestHandler.execute across a suspension: the request key, the force
 * flag, the query callback, the page cache, the request options, the client, the ApiResult so far,
 * a start time and a limit. invokeSuspend records the resumed value and re-enters execute with
 * this object in place of its six other arguments.
 */
package app.proxy;

import app.coroutine.state.ApiResult;
import app.coroutine.state.RequestOptions;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;

public final class RunAContinuation extends ContinuationImpl {
    public Object result;

    public boolean force;

    public String key;
    public int label;

    public Function3 query;

    public PageCache cachedMap;

    public RequestOptions syncData;

    public ApiClient2 client;

    public ApiResult value;

    public long startTime;

    public int limit;
    public final ProxyRequestHandler owner;


    public RunAContinuation(ProxyRequestHandler proxyRequestHandler, Continuation continuation) {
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
