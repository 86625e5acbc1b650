/*
 * Downloads the body at a URL as raw bytes through the app's HTTP client.
 */
package app.provider

import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient

internal class FetchBytesJob(
    private val variant: Int,
    private val client: HttpClient,
) {
    /**
     * Returns null unless the client's result is a Success whose data is a ByteArray, so errors
     * and other payload types both give null; both variants make the same request.
     */
    suspend fun run(url: String): ByteArray? = when (variant) {
        0 -> (client.get(url = url, options = RequestOptions(baseUrl = ""), clazz = ByteArray::class.java) as? Success<*>)?.data as? ByteArray
        else -> (client.get(url = url, options = RequestOptions(baseUrl = ""), clazz = ByteArray::class.java) as? Success<*>)?.data as? ByteArray
    }
}
