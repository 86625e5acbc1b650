/*
 * Continuation for CronetNetworkClient.request, with an ErrorType and a String kept across
 * suspension. On resume it saves the result in VERSION, sets the top bit of WORKOUT and re-enters
 * request with itself.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

import app.coroutine.state.ErrorType;

public final class DispatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object VERSION;
    public String WEB;
    public int WORKOUT;
    public ErrorType test;
    public final CronetNetworkClient client;

    public DispatchContinuation(CronetNetworkClient apiService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.client = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.VERSION = obj;
        // Here the flag goes into WORKOUT, not VERSION, and ORing keeps its lower bits.
        this.WORKOUT |= Integer.MIN_VALUE;
        return this.client.request(null, null, null, null, null, this);
    }
}
