package belmeria

import syrevel.Collection2
import syrevel.BelmeRiaDictionaryEntry

/**
 * Only showFavoriteSwitch has a default (true); every other field must be supplied.
 */
data class BelmeRiaAddWordFormUiState(
    val entry: BelmeRiaDictionaryEntry?,
    val collections: List<Collection2>,
    val selectedCollectionId: String?,
    val favoriteOn: Boolean,
    val showFavoriteSwitch: Boolean = true,
    val showFavoriteHint: Boolean,
    val isSaving: Boolean,
)
