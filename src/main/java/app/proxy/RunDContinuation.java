package app.proxy;

import app.coroutine.state.RequestOptions;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpCache;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * State for the retry step of ProxyRequestHandler.execute, kept across suspensions, including the retry and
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
    public Mutex source;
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
        // Every argument but this is null or false, so the resumed call has only these fields to go
        // on.
        return this.owner.execute(null, null, false, null, null, null, this);
    }
}
