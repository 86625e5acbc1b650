package app.animation3

import app.dispatch.LogHelper
import app.json.JsonUtils
import app.tracking.TrackingLog
import app.tracking.TrackingRequest
import app.tracking.TrackingStore
import app.trackingerror.RequestError
import org.json.JSONObject

/**
 * Moved from [LottieResponseHandler] (app.animation3): an ad SDK's tracking-request callbacks, which kept failed event bodies for a later resend (onFailure, onSuccess); a library role that R8 merged in, no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the holder it reads.
 */
class TrackingRequestCallbacks {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    fun onFailure(request: TrackingRequest, error: RequestError) {
        LogHelper.warn("Request ", request.name, " failed!", null)

        val body = request.body
        if (body != null) {
            val store = holder as TrackingStore
            // Keep the failed events so they can be sent again later
            try {
                val trackingBodyArray = JsonUtils.toObjectList(body)
                for (item in trackingBodyArray) {
                    val obj = item as JSONObject
                    store.preferences.edit().putString(
                        "${obj.getString("event_name")}${obj.getLong("event_timestamp")}",
                        obj.toString()
                    ).apply()
                }
            } catch (e: Exception) {
                TrackingLog.error("cacheEventToTrackingRequestBodyAndSave error $e", null)
            }
        }
    }

    fun onSuccess(request: TrackingRequest, response: JSONObject?) {}
}
