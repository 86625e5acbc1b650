package app.proxy;

import app.coroutine.state.RequestOptions;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpCache;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.sync2.a_2;

/**
 * State for ProxyRequestHandler.executeWithRetry, kept across suspensions, including the retry and
 * attempt counters.
 */
public final class RunDContinuation extends ContinuationImpl {
    public String field;
    public HttpCache httpCache;
    public long startTime;
    public int retryCount;
    public int attempt;
    public int index;
    public PageCache pageCache;
    public a_2 source;
    public ApiClient2 client;
    public String key;
    public Object result;
    public int label;
    public RequestOptions syncData;

    public final ProxyRequestHandler owner;


    public RunDContinuation(ProxyRequestHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        // Every argument but this is zero or null, so the resumed call has only these fields to go
        // on.
        return this.owner.executeWithRetry(0, null, null, null, null, null, 0L, this);
    }
}
