/*
 * Word-detail screen state: loading, error and delete flags, the loaded detail, the favorite flag
 * and read-only mode.
 */
package belmeria

import syrevel.BelmeRiaWordDetail

internal data class BelmeRiaWordDetailUiState(
    val isLoading: Boolean,
    val detail: BelmeRiaWordDetail?,
    val isError: Boolean,
    val isFavorite: Boolean,
    val isDeleting: Boolean,
    val showDeleteDialog: Boolean,
    val shouldClose: Boolean,
    val showPracticeCta: Boolean = false,
    val readOnly: Boolean,
)
