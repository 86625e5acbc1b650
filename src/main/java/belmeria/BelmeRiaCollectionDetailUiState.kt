package belmeria

import syrevel.BelmeRiaWord
import syrevel.VocabUiFlags

/**
 * mastered and unscheduled may be null, while total and dueToday may not. externalCounter defaults
 * to null, so callers may leave it out.
 */
public data class BelmeRiaCollectionDetailUiState(
    val collectionId: String,
    val name: String,
    val screen: LoadState2,
    val header: CollectionHeaderUi?,
    val items: List<BelmeRiaWord>,
    val footer: LoadState,
    val total: Int,
    val mastered: Int?,
    val dueToday: Int,
    val unscheduled: Int?,
    val isFromCache: Boolean,
    val flags: VocabUiFlags,
    val pendingUndo: BelmeRiaPendingWordUndo?,
    val pendingDeleteUndo: BelmeRiaPendingUndo?,
    val removeDialog: BelmeRiaWord?,
    val isRemoving: Boolean,
    val externalCounter: Int? = null,
) {
    /** The footer's state, under the name the detail screen reads it by. */
    val loadState: LoadState get() = footer

    /** A list shown from the cache takes no edits (the screen's actions stay off), under the name the view model reads. */
    val isReadOnly: Boolean get() = isFromCache
}
