/*
 * Continuation for the six-argument CronetNetworkClient.executeWithTimeout, which also holds a
 * long across suspension. Resuming saves the result in WORKOUT, flags test and re-enters that
 * method with this object.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

public final class StreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long TYPE_CHAPTER;
    public Object WORKOUT;
    public int test;
    public final CronetNetworkClient client;

    public StreamContinuation(CronetNetworkClient apiService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.client = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.WORKOUT = obj;
        // Bit 31 of test is set and its other bits are kept, so 2 becomes 0x80000002.
        int i = this.test;
        this.test = i | Integer.MIN_VALUE;
        return this.client.executeWithTimeout(null, null, null, null, null, null, this);
    }
}
