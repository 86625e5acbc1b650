package app.proxy

import app.coroutine.state.Failure
import app.coroutine.state.NetworkError
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpCache
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * Runs a request on the current transport and, when it fails in transit (a network error or a
 * timeout, not an HTTP error), once more on the other transport. A transport that succeeds where
 * the current one failed becomes the current one through [onModeChange]. With preferCache, the
 * last success for the same url and options is kept and answered when both transports fail.
 */
class ProxyRequestHandler @Inject constructor() {

    private val cache = object : LinkedHashMap<String, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any?>?): Boolean = size > 50
    }

    suspend fun execute(
        url: String,
        options: RequestOptions?,
        preferCache: Boolean,
        current: HttpCache,
        onModeChange: (HttpCache) -> Unit,
        request: suspend (HttpCache, RequestOptions?) -> Any?
    ): Any? {
        val key = "$url|${options?.baseUrl}|${options?.body}"
        val first = request(current, options)
        if (!failedInTransit(first)) return remember(preferCache, key, first)

        val other = if (current == HttpCache.RETROFIT) HttpCache.CRONET else HttpCache.RETROFIT
        val second = request(other, options)
        if (!failedInTransit(second)) {
            onModeChange(other)
            return remember(preferCache, key, second)
        }
        if (preferCache) {
            synchronized(cache) { if (cache.containsKey(key)) return cache[key] }
        }
        return first
    }

    private fun remember(preferCache: Boolean, key: String, result: Any?): Any? {
        if (preferCache && result is Success<*>) synchronized(cache) { cache[key] = result }
        return result
    }

    private fun failedInTransit(result: Any?): Boolean {
        val error = (result as? Failure)?.exception ?: return false
        return error is NetworkError || error is TimeoutError
    }
}
