/*
 * Continuation for CronetNetworkClient.sendRequest. On resume it saves the result in WORKOUT,
 * flags APP and calls sendRequest again, passing itself as the continuation.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

public final class ReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Class VERSION;
    public String WEB;
    public Object WORKOUT;
    public int APP;
    public final CronetNetworkClient test;

    public ReadContinuation(CronetNetworkClient apiService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.test = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.WORKOUT = obj;
        // The flag goes into APP. Reading APP first and ORing in bit 31 keeps its lower bits, so 1
        // becomes 0x80000001.
        int i = this.APP;
        this.APP = i | Integer.MIN_VALUE;
        return this.test.sendRequest(null, null, null, null, null, null, this);
    }
}
