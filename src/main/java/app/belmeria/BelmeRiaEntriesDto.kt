/*
 * Gson-mapped content states for courses, favorites and collections, each read into ContentState
 * and null when absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaEntriesDto(
    @SerializedName("courses")
    val courses: ContentState? = null,
    @SerializedName("favorites")
    val favorites: ContentState? = null,
    @SerializedName("collections")
    val collections: ContentState? = null,
)
