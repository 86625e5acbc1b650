/*
 * Names a session source by a required type and an optional id.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, a null id is left out of the JSON that is sent.
 */
data class BelmeRiaSessionSourceRefDto(
    @SerializedName("type") val type: String,
    @SerializedName("id") val id: String? = null
)
