/*
 * Holds the add-word screen state and works out, from it alone, each collection's status for the
 * selected word, whether the current word or query was reported, and whether saving is allowed.
 */
package belmeria

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.SaveAction
import syrevel.Collection2
import syrevel.BelmeRiaStoreWord
import belmeria.AddStoreScreen as AddWordScreen

/**
 * Full UI state
 */
internal data class BelmeRiaAddWordStoreUiState(
    val query: String,
    val screen: AddWordScreen,
    val results: List<BelmeRiaStoreWord>,
    val selected: BelmeRiaStoreWord?,
    val collections: List<Collection2>,
    val openedCollectionId: String?,
    val selectedCollectionId: String?,
    val isSaving: Boolean,
    val reportedKeys: Set<String>,
    val dialog: LoadState4?,
) {
    /** Status of [collection] for the currently selected word. */
    internal fun wordStatus(collection: Collection2): WordAddStatus = when {
        // Branch order matters: a collection that already holds the word shows HAS_WORD even when
        // it is full or selected, and a full collection shows FULL even when it is the selected
        // one.
        selected?.collectionIds?.contains(collection.collectionId) == true ->
            WordAddStatus.HAS_WORD
        // A collection holds at most 200 words
        collection.wordCount >= 200 -> WordAddStatus.FULL
        collection.collectionId == selectedCollectionId -> WordAddStatus.SELECTED
        else -> WordAddStatus.AVAILABLE
    }

    internal fun isReported(): Boolean {
        // With no word selected and a blank query there is nothing to key on, so it is never
        // reported.
        if (selected == null && query.isBlank()) return false
        // Keyed by the selected word's id, otherwise by the normalized query
        val scope = selected?.let { "w:${it.vocabularyId}" }
            ?: "q:${query.trim().lowercase()}"
        // For example, with no selection, the query "  Neko " is looked up as "q:neko".
        return scope in reportedKeys
    }

    /**
     * True only when a word is selected, a collection is chosen and no save is running.
     */
    internal fun isSaveEnabled(): Boolean {
        val s = selected ?: return false
        if (selectedCollectionId == null) return false
        return when {
            isSaving -> SaveAction.SAVING
            s.inNotebook && selectedCollectionId == null -> SaveAction.PICK_COLLECTION
            else -> SaveAction.SAVE
        } == SaveAction.SAVE
    }
}
