/*
 * Continuation for CronetNetworkClient.delete. On resume it keeps the result in VERSION, flags WEB
 * and re-enters delete with itself as the continuation.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object VERSION;
    public int WEB;
    public final CronetNetworkClient WORKOUT;

    public FetchContinuation(CronetNetworkClient apiService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.WORKOUT = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.VERSION = obj;
        // Only the sign bit changes, so a WEB of 0 becomes Integer.MIN_VALUE.
        this.WEB |= Integer.MIN_VALUE;
        return this.WORKOUT.delete(null, null, this);
    }
}
