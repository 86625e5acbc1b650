package app.platinum.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Reads the JSON error body of a failed speaking request, such as
 * {"statusCode":400,"message":"Invalid name","code":"invalid_name"} (the shape SpeakingRepository's
 * test mode answers with). SpeechResultMapper matches the error key against "no_speech",
 * "invalid_audio" and "invalid_name". A body that is not JSON throws; the caller treats that as no key.
 */
object PlatinumErrorParser {

    private val gson = Gson()

    /** Null for an empty body ("null" or blank). */
    fun parse(body: String): PlatinumErrorBody? = gson.fromJson(body, PlatinumErrorBody::class.java)
}

/** The fields of a speaking error body. */
data class PlatinumErrorBody(
    @SerializedName("statusCode") val statusCode: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: String? = null,
) {
    /** The error key the client matches on: the body's code as sent. */
    fun asClientKey(): String? = code
}
