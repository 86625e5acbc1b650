/*
 * Toggles a word's home or favorite study state and updates the list item from the result.
 */
package belmeria

import localization.ResourceText
import syrevel.AccountSessionExpired
import syrevel.LoginRequired
import syrevel.WordNotInNotebookError

private suspend fun CollectionDetailViewModel.loadCollectionState(id: String, onHome: Boolean) {
    val result = notebookRepository.updateStudyState(id, onHome)
    // The item is updated only when the returned vocabulary matches the requested id.
    result.getOrNull()?.let { updated -> if (updated.vocabularyId == id) updateVocabulary(id, ProductListUpdate(updated, 0)) }
    result.exceptionOrNull()?.let { error ->
        updateVocabulary(id, MemoryStateMapper(onHome, 1))
        when (error) {
            // Login errors keep the toggle as a pending action keyed by id and flag.
            LoginRequired.INSTANCE -> { setPendingAction(CollectionDetailViewModel.buildFavoriteKey(id, onHome)); trackCollectionOpened() }
            // Session expiry tries a sync first, and a sync failure is ignored.
            AccountSessionExpired.INSTANCE -> { runCatching { refreshUseCase.sync() }; setPendingAction(CollectionDetailViewModel.buildFavoriteKey(id, onHome)); trackCollectionOpened() }
            WordNotInNotebookError.INSTANCE -> sendEvent(ShowToastNotice(ResourceText(2131955341)))
            else -> sendEvent(ShowToastNotice(ResourceText(2131955333)))
        }
    }
    // Logged after every attempt, with its success.
    analytics.logFavoriteToggle(onHome, "collection", result.isSuccess)
}
