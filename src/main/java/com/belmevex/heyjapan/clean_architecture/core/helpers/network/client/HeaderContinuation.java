/*
 * Continuation for CronetNetworkClient.get. When resumed, it stores the result in USER, sets bit
 * 31 of VERSION and calls get again with this object as the continuation.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

public final class HeaderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Class AUDIO;
    public String AUTHORIZED;
    public Object USER;
    public int VERSION;
    public final CronetNetworkClient WORKOUT;

    public HeaderContinuation(CronetNetworkClient apiService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.WORKOUT = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.USER = obj;
        // Lower bits are untouched, so a VERSION of 2 reads 0x80000002 afterward.
        this.VERSION |= Integer.MIN_VALUE;
        return this.WORKOUT.get(null, null, null, null, this);
    }
}
