/*
 * Carries the values ProxyRequestHandler.execute needs again after a suspension: the key, a
 * length, the attempt number, the page cache, the request options, the client and a Mutex.
 */
package app.proxy;

import app.coroutine.state.RequestOptions;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * State for the page-fetch step of ProxyRequestHandler.execute, kept between suspensions.
 */
public final class RunFContinuation extends ContinuationImpl {
    public ApiClient2 client;
    public String key;
    public long len;
    /**
     * The Mutex is stored as a field so the same lock object is still at hand once execute
     * resumes.
     */
    public Mutex source;
    public int attempt;
    public Object result;
    public int label;
    public PageCache cache;
    public RequestOptions syncData;

    public final ProxyRequestHandler owner;


    public RunFContinuation(ProxyRequestHandler proxyRequestHandler, ContinuationImpl continuation) {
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
