package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions

class StateValueLambda(private val function: suspend (HttpClient, RequestOptions?) -> Any?,
                       private val holder: StateHolder): suspend (AdjustTracker, RequestOptions?) -> Any? {
    // Picks the client for the given tracker and runs the wrapped request with it
    override suspend fun invoke(tracker: AdjustTracker, options: RequestOptions?): Any? {
        // This when has no else branch, so adding an AdjustTracker case fails compilation until it
        // is mapped to a client here.
        val res = when(tracker){
            AdjustTracker.Direction -> holder.mainClient
            AdjustTracker.Shape -> holder.lazyClient.value
        }
        return function(res, options)
    }
}
