package syrevel

/**
 * Holds the same fields as FavoriteChanged, but this type is not a BelmeRiaEvent.
 */
data class BelmeRiaFavoriteResult(
    val vocabularyId: String,
    val isFavorite: Boolean,
    val favoriteCount: Int?
)
