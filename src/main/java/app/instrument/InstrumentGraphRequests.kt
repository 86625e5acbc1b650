package app.instrument

import androidx.lifecycle.CardPrefsSource
import app.di.AppContextHolder
import app.tagged.AppConfig
import app.tagged.GraphCallback
import com.facebook.internal.F_2
import net.config.HttpConfig
import net.request.GraphRequestClient
import net.sydalor.GraphRequestHost
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Moved unchanged from InstrumentHelper's companion: the Facebook SDK's InstrumentUtility upload ("<appId>/instruments")
 * and its graph-request helpers, roles R8 merged into that class over obfuscated SDK names. Nothing in the tree calls them.
 */
object InstrumentGraphRequests {
        fun sendInstruments(eventName: String, events: JSONArray, callback: GraphCallback) {
            // An empty batch returns before any request is built.
            if (events.length() == 0) {
                return
            }
            val params = JSONObject()
            try {
                // The whole array is sent as one string value under eventName, not as a nested
                // JSON array.
                params.put(eventName, events.toString())
                // Common parameters from F_2.o() are merged afterwards, so one with the same key
                // replaces the earlier value.
                F_2.o()?.let { common ->
                    val keys = common.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        params.put(key, common.get(key))
                    }
                }
            } catch (_: JSONException) {
                // A JSONException drops the whole batch and no request is sent.
                return
            }
            AppConfig.name
            val requestId = AppContextHolder.appId
            // Posts to "<appId>/instruments".
            val path = "%s/instruments".format(requestId)
            CardPrefsSource.y(null, path, params, callback).d()
        }

        suspend fun performRequest(host: GraphRequestHost, path: String) =
            (host as GraphRequestClient).get(path, null)

        suspend fun performPost(host: GraphRequestHost, path: String, params: JSONObject) =
            (host as GraphRequestClient).post(path, params, null)

        suspend fun performPut(host: GraphRequestHost, path: String, params: JSONObject) =
            (host as GraphRequestClient).let { client ->
                val timeout = (client.configProvider.get() as HttpConfig).httpTimeout
                client.request(path, "PUT", params, timeout, null)
            }
}
