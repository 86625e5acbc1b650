/*
 * Maps a favorite-state JSON object onto Kotlin fields by snake_case key; every field may be null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaFavoriteDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long?,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("favorite_count") val favoriteCount: Int?,
)
