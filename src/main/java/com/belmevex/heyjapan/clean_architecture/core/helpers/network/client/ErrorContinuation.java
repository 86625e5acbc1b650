/*
 * Continuation for CronetNetworkClient.postForm. Resuming puts the result in USER, sets bit 31 of
 * VERSION and calls postForm again with this object as its continuation.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

public final class ErrorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Class AUDIO;
    public String AUTHORIZED;
    public Object USER;
    public int VERSION;
    public final CronetNetworkClient test;

    public ErrorContinuation(CronetNetworkClient apiService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.test = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.USER = obj;
        // The OR keeps the low bits, so a VERSION of 1 becomes 0x80000001 rather than being reset.
        this.VERSION |= Integer.MIN_VALUE;
        return this.test.postForm(null, null, null, null, this);
    }
}
