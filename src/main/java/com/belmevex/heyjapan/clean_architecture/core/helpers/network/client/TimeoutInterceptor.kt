package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.NetworkPolicy
import app.coroutine.state.NetworkTimeoutBudget
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives each call the connect, read and write timeouts of its URL's category. A request tagged
 * with a NetworkTimeoutBudget uses that budget instead.
 */
internal class TimeoutInterceptor(private val policy: NetworkPolicy) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val budget = request.tag(NetworkTimeoutBudget::class.java)
            ?: policy.timeoutsFor(NetworkPolicy.classifyUrl(request.url.toString()))
        return chain
            .withConnectTimeout(budget.connectMs.toInt(), TimeUnit.MILLISECONDS)
            .withReadTimeout(budget.readMs.toInt(), TimeUnit.MILLISECONDS)
            .withWriteTimeout(budget.writeMs.toInt(), TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
