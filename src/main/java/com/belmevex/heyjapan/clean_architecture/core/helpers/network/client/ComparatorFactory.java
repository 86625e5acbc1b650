/*
 * Continuation for ApiClient.executeWithTimeout rather than CronetNetworkClient. Its fields keep a
 * ConnectionState, a Function1, a Long and strings across suspension. Resuming stores the result
 * in VERSION and re-enters executeWithTimeout with this object.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

import app.coroutine.state.ConnectionState;

public final class ComparatorFactory extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String APP;
    public String AUDIO;
    public kotlin.jvm.functions.Function1 AUTHORIZED;
    public ConnectionState TYPE_DICTIONARY;
    public Long USER;
    public Object VERSION;
    public int WEB;
    public final ApiClient WORKOUT;

    public ComparatorFactory(ApiClient apiRequestExecutor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.WORKOUT = apiRequestExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspended call
        this.VERSION = obj;
        // Bit 31 is ORed in, so a WEB of 3 becomes 0x80000003 and the low bits survive.
        this.WEB |= Integer.MIN_VALUE;
        return this.WORKOUT.executeWithTimeout(null, null, null, null, this);
    }
}
