package belmeria

import syrevel.BelmeRiaWordDetail

/**
 * The word detail screen's state as BelmeRiaDetailViewModel writes it and BelmeRiaDetailFragment
 * reads it: the progress shows while [isLoading] and no [detail] is there yet. The view model starts
 * from isLoading, showDeleteDialog and readOnly, so the rest starts empty.
 */
data class WordDetailUiState(
    val isLoading: Boolean = false,
    val detail: BelmeRiaWordDetail? = null,
    val isFavorite: Boolean = false,
    val isSaving: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val readOnly: Boolean = false,
)
