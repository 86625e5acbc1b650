package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions

class StateValueLambda(private val function: suspend (HttpClient, RequestOptions?) -> Any?,
                       private val holder: StateHolder): suspend (HttpCache, RequestOptions?) -> Any? {
    // Picks the client for the given mode and runs the wrapped request with it
    override suspend fun invoke(mode: HttpCache, options: RequestOptions?): Any? {
        // This when has no else branch, so adding an HttpCache case fails compilation until it
        // is mapped to a client here.
        val res = when(mode){
            HttpCache.RETROFIT -> holder.retrofitClient
            HttpCache.CRONET -> holder.lazyClient.value
        }
        return function(res, options)
    }
}
