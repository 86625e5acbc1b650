/*
 * Wraps a string-to-string covers map read by Gson; the map is null when the key is absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaCollectionCoversDto(
    @SerializedName("covers") val covers: Map<String, String>? = null
)
