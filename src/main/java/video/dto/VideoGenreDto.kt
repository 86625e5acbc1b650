/*
 * Describes one genre parsed by Gson; each of its four fields defaults to null if absent.
 */
package video.dto

import com.google.gson.annotations.SerializedName

data class VideoGenreDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("order") val order: Int? = null
)
