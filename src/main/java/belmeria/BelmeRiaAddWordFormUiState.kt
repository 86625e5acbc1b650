package belmeria

import syrevel.Collection2
import syrevel.BelmeRiaDictionaryEntry

/**
 * entry, collections, selectedCollectionId and favoriteOn must be supplied; the rest have defaults.
 */
data class BelmeRiaAddWordFormUiState(
    val entry: BelmeRiaDictionaryEntry?,
    val collections: List<Collection2>,
    val selectedCollectionId: String?,
    val favoriteOn: Boolean,
    val showFavoriteSwitch: Boolean = true,
    val showFavoriteHint: Boolean = true,
    val isSaving: Boolean = false,
    /** The favorite value the form opened with. */
    val defaultFavoriteOn: Boolean = true,
)
