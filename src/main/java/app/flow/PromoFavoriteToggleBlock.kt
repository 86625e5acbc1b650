package app.flow

import belmeria.BelmeRiaViewModel2
import notebook.FavoriteResultUpdate
import notebook.FavoriteStateUpdate
import notebook.LoginRequiredEvent
import notebook.MessageEvent
import localization.ResourceText
import syrevel.LoginRequired
import syrevel.AccountSessionExpired
import syrevel.WordNotInNotebookError
import analytics.FavoriteAnalytics

/**
 * Moved from app.flow.PromoNotificationCoroutine kind 4: sets a word's favorite flag through BelmeRiaViewModel2 and reports the outcome.
 * Nothing in the tree creates PromoNotificationCoroutine with 4. The lines are as they stood there.
 */
class PromoFavoriteToggleBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    constructor(
        viewModel: BelmeRiaViewModel2,
        wordId: String,
        enabled: Boolean,
    ) : this(4, null, null, wordId, enabled, viewModel)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            4 -> {
                val wordId = tertiary as String
                val viewModel = auxiliary as BelmeRiaViewModel2
                val result = viewModel.cacheDataSource.setFavorite(wordId, enabled)
                result.onSuccess { favorite ->
                    if (favorite.wordId == wordId) {
                        viewModel.updateWord(wordId, FavoriteResultUpdate(favorite, 1))
                    }
                }
                result.onFailure { error ->
                    viewModel.updateWord(wordId, FavoriteStateUpdate(enabled, 3))
                    when (error) {
                        LoginRequired -> viewModel.sendEvent(LoginRequiredEvent())
                        AccountSessionExpired -> viewModel.refreshSession()
                        WordNotInNotebookError -> viewModel.sendEvent(MessageEvent(ResourceText(2131955341)))
                        else -> viewModel.sendEvent(MessageEvent(ResourceText(2131955333)))
                    }
                }
                // The analytics call runs for both outcomes and reports success as a flag.
                FavoriteAnalytics.logFavorite(viewModel.analytics, enabled, "list", result.isSuccess)
                Unit
            }
            else -> Unit
        }
    }
}
