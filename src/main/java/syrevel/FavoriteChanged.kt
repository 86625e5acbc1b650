/*
 * Both a BelmeRiaEvent and a VocabChange, carrying a vocabulary id, its favorite state and an
 * optional count.
 */
package syrevel

data class FavoriteChanged(
    val vocabularyId: String,
    val isFavorite: Boolean,
    val favoriteCount: Int?
) : BelmeRiaEvent, VocabChange
