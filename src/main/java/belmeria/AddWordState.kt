package belmeria

import syrevel.BelmeRiaStoreWord
import syrevel.Collection2

/**
 * State of the add-to-notebook sheet as AddStoreViewModel keeps it: the query, the screen, the loaded
 * collections and the capped list the collection editor shows, the word picked, the collection the
 * sheet was opened for (selectedCollectionId) and the one chosen in the editor (editorCollectionId),
 * and the open report or create dialog.
 */
data class AddWordState(
    @JvmField val query: String,
    val screen: AddStoreScreen,
    val collections: List<Collection2>,
    @JvmField val selected: BelmeRiaStoreWord?,
    val editorCollections: List<Collection2>,
    val selectedCollectionId: String?,
    val editorCollectionId: String?,
    val isSaving: Boolean,
    val reportedKeys: Set<String>,
    val dialog: LoadState4?,
    /** Set once a save has gone through; the add-word store sheet then closes. */
    val dismissRequested: Boolean = false,
) {
    /** The search text as the add-word store sheet restores it. */
    val searchDraft: String
        get() = query

    /** Reports are keyed by the word's id, else by the normalized query; a blank query with no word is never reported. */
    val isReported: Boolean
        get() {
            if (selected == null && query.isBlank()) return false
            val key = selected?.let { "w:${it.vocabularyId}" } ?: "q:${query.trim().lowercase()}"
            return key in reportedKeys
        }

    /** Saving needs a picked word, a collection chosen in the editor and no save running. */
    val isSaveEnabled: Boolean
        get() = selected != null && editorCollectionId != null && !isSaving
}
