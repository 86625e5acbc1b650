package vocab.notebook.viewmodel

import belmeria.BelmeRiaViewModel
import belmeria.FavoritesContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * The notebook status screen's work on resume, run in [viewModel]'s scope. Kind 1 logs the screen
 * view once loaded content is on screen: the variant and whether the content came from the cache.
 * The continuation slot of the creators' form is not kept.
 */
class VocabNotebookResumeTask(
    private val viewModel: BelmeRiaViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                // Waits for the load that the resume's refresh starts; content left from an
                // earlier load is logged at once.
                val content = viewModel.uiState.first { it is FavoritesContent } as FavoritesContent
                viewModel.analytics.trackEvent(
                    "vnb_status_scr_view",
                    mapOf(
                        "variant" to content.variant.name.lowercase(),
                        "is_from_cache" to content.isDataNotUpToDate,
                    )
                )
            }
        }
    }
}
