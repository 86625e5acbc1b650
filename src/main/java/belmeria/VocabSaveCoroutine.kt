/*
 * Runs two suspend save flows against view-model repositories and turns their results into state
 * updates and UI events. saveAddForm fetches the entry with retry, passes any success value to
 * processSaveResult, and on failure logs an analytics reason before choosing a toast or the login
 * gate. updateDetail asks the repository to update the favorite study state, applies the returned
 * flag only when the ids match, and resets the flag on failure. It then logs the toggle whether or
 * not the update succeeded.
 */
package belmeria

import app.events.persistence.GraphHelpers
import app.instrument.InstrumentHelper
import app.util2.MiscUtils
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.flow.update
import localization.ResourceText
import localization.RawText
import syrevel.AccountSessionExpired
import syrevel.Collection2
import syrevel.CollectionWordLimitReached
import syrevel.LoginRequired
import syrevel.BelmeRiaDictionaryEntry
import syrevel.WordNotInNotebookError

class VocabSaveCoroutine {
    suspend fun saveAddForm(viewModel: AddFormViewModel, request: BelmeRiaDictionaryEntry, collection: Collection2?, setAsFavorite: Boolean) {
        // A null collection sends a null collection id; the current language code goes with every
        // request.
        val result = viewModel.repository.fetchWithRetry(request, collection?.collectionId, viewModel.localeProvider.currentLanguageCode())
        result.getOrNull()?.let {
            viewModel.processSaveResult(request, it, collection?.name, setAsFavorite)
        }
        result.exceptionOrNull()?.let { failure ->
            val reason = if (failure == CollectionWordLimitReached.INSTANCE) "collection_full" else "network"
            BindingHelpers.E(viewModel.analytics, "favorite_form", reason, !request.isInMaster)
            viewModel.state.update { it.copy() }

            when (failure) {
                CollectionWordLimitReached.INSTANCE -> {
                    // The number 200 is passed as a plain-text argument into the collection-full
                    // message.
                    viewModel.sendEvent(ShowToast2(ResourceText(Res.string.belmeria_collection_full_can_add, listOf(RawText(200.toString())))))
                }
                LoginRequired.INSTANCE,
                AccountSessionExpired.INSTANCE -> {
                    // Only an expired session triggers a sync; a sync failure is logged and
                    // swallowed, so the login gate still opens.
                    if (failure == AccountSessionExpired.INSTANCE) {
                        runCatching { viewModel.syncUseCase() }.onFailure(MiscUtils::logException)
                    }
                    // Records "save" under this key in the saved state handle before the login
                    // gate is shown.
                    viewModel.savedStateHandle["vocab_notebook_add_form_pending"] = "save"
                    GraphHelpers.logLoginGateView(viewModel.analytics, "vocab_notebook_favorite_form")
                    viewModel.sendEvent(AdScheduler())
                }
                else -> {
                    viewModel.sendEvent(ShowToast2(ResourceText(Res.string.belmeria_could_not_add)))
                }
            }
        }
    }

    suspend fun updateDetail(viewModel: BelmeRiaDetailViewModel, vocabularyId: String, nextFavorite: Boolean) {
        val result = viewModel.repository.updateStudyState(vocabularyId, nextFavorite)
        result.getOrNull()?.let { updatedEntry ->
            if (updatedEntry.vocabularyId == vocabularyId) {
                viewModel.uiState.update { it.copy(isFavorite = updatedEntry.isFavorite) }
            }
        }
        result.exceptionOrNull()?.let { error ->
            viewModel.uiState.update { it.copy(isFavorite = !nextFavorite) }
            when (error) {
                LoginRequired.INSTANCE -> {
                    viewModel.sendEvent(OpenLoginFromWordDetail())
                }
                AccountSessionExpired.INSTANCE -> {
                    runCatching { viewModel.syncUseCase() }.onFailure(MiscUtils::logException)
                    viewModel.sendEvent(OpenLoginFromWordDetail())
                }
                // A word that is not in the notebook hides the delete dialog instead of showing a
                // message.
                WordNotInNotebookError.INSTANCE -> viewModel.hideDeleteDialog()
                else -> viewModel.sendEvent(ShowDetailMessage(ResourceText(Res.string.snackbar_favorite_update_failed_message)))
            }
        }
        // Logged for both success and failure, with result.isSuccess as the outcome.
        InstrumentHelper.logFavoriteToggle(viewModel.analytics, nextFavorite, "detail", result.isSuccess)
    }
}
