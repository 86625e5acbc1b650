package belmeria

import syrevel.Collection2

/**
 * Keeps a whole-screen load phase apart from the footer's LoadState; null pendingUndo or
 * deleteDialog means none is shown. Defaults are the empty LOADING start the view model builds
 * (the same values its non-refresh reload writes back).
 */
data class BelmeRiaCollectionListUiState(
    val screen: CollectionsLoadPhase,
    val collections: List<Collection2> = emptyList(),
    val cards: List<CollectionCardUi> = emptyList(),
    val footer: LoadState = LoadState.NONE,
    val isFromCache: Boolean = false,
    val isGuest: Boolean = false,
    val pendingUndo: BelmeRiaPendingCollectionUndo? = null,
    val deleteDialog: DeleteCollectionDialogUi? = null
) {
    /** The footer's state, under the name the collections screen reads it by. */
    val loadState: LoadState get() = footer
}
