package belmeria

import syrevel.Collection2

/**
 * Keeps a whole-screen load phase apart from the footer's LoadState; null pendingUndo or
 * deleteDialog means none is shown.
 */
data class BelmeRiaCollectionListUiState(
    val screen: CollectionsLoadPhase,
    val collections: List<Collection2>,
    val cards: List<CollectionCardUi>,
    val footer: LoadState,
    val isFromCache: Boolean,
    val isGuest: Boolean,
    val pendingUndo: BelmeRiaPendingCollectionUndo?,
    val deleteDialog: DeleteCollectionDialogUi?
)
