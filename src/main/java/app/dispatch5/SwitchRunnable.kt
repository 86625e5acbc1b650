package app.dispatch5

import app.network.BufferingUrlCallback
import app.network.FileDownloadCallback
import com.google.gson.Gson
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException

/**
 * A Cronet result handed to the main thread. [kind] picks the caller: 2 delivers a buffered reply
 * of a [BufferingUrlCallback] (status [first], body text [second]) to its listener; 3 reports to a
 * [FileDownloadCallback]'s download listener that the file at [first] answered with HTTP status
 * [second] instead of 200.
 */
class SwitchRunnable(
    private val owner: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val callback = owner as BufferingUrlCallback
                val code = first as Int
                val body = second as String?
                // A 2xx reply is decoded into the response type (a String type takes the text as
                // it is); any other status goes out as an error response carrying the body text.
                val response: Response<Any?> = if (code in 200..299) {
                    val parsed: Any? = if (callback.responseType == String::class.java) body
                    else runCatching { Gson().fromJson(body, callback.responseType) }.getOrNull()
                    Response.success(code, parsed)
                } else {
                    Response.error(code, (body ?: "").toResponseBody(null))
                }
                callback.listener?.onItem(response)
            }
            3 -> {
                val callback = owner as FileDownloadCallback
                val url = first as String
                val code = second as Int
                // The listener is read at run time; with none set the failure is dropped.
                callback.manager.listener?.onError(url, IOException("HTTP $code"))
            }
        }
    }
}
