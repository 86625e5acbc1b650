package app.card

import app.util.Helpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaViewModel3

/**
 * Case 2 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): toggles a notebook favourite. The lines are as they stood
 * there.
 */
class VocabFavoriteSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runVocabFavorite()
    }

    // --- case 2: persist a favorite and toggle it in the UI state ---
    private suspend fun runVocabFavorite() {
        val wordId = argument as String
        val viewModel = receiver as BelmeRiaViewModel3
        val result = viewModel.favoritesRepository.setFavorite(wordId, true)
        // The UI toggles the word whether or not the save succeeded. Errors are handled after
        // that.
        viewModel.uiState.update {
            it.copy(favoriteIds = com.bumptech.glide.CommonHelpers.minusElement(it.favoriteIds, wordId))
        }
        val favorite = result.getOrNull()
        // A null result counts as not favorite. A result for another word counts as still
        // favorite.
        val stillFavorite = favorite != null && (favorite.wordId != wordId || favorite.isFavorite)
        if (flag && !stillFavorite) {
            viewModel.onFavoriteRemoved(wordId)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            viewModel.handleFavoriteError(error, wordId, true)
        }
        Helpers.trackAction(viewModel.tracker, true, "favorites", result.isSuccess)
    }
}
