package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import syrevel.NotebookMistake
import belmeria.ShowWordDetail
import belmeria.BelmeRiaResultViewModel

/**
 * Dispatches on index: 0 sets the review lock, 1 opens word detail, any other value plays audio.
 */
class MistakeItemClickHandler(
    private val host: ResultFragment,
    private val index: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (index) {
            0 -> {
                // Throws if arg is null or not a Boolean.
                host.reviewLocked = arg as Boolean
                host.updateActionButtons(host.resultViewModel.stateHolder.stateFlow.value)
            }
            1 -> {
                val item = arg as NotebookMistake
                val vocabularyId = item.vocabularyId
                val ctaHandler = host.resultViewModel.ctaHandler
                // Detail opens only when the state has a hint.
                if (ctaHandler.ctaContext().state().hint != null) {
                    ctaHandler.analytics.trackEvent("vnb_mistake_item_click", mapOf(Pair("action", "info")))
                    val details = ctaHandler.ctaContext()
                    details.viewModel.emitEvent(ShowWordDetail(vocabularyId))
                }
            }
            else -> {
                val item = arg as NotebookMistake
                val ctaHandler = host.resultViewModel.ctaHandler
                val viewModel = ctaHandler.ctaContext().viewModel as BelmeRiaResultViewModel
                // Audio plays only once completion is set.
                if (viewModel.completion != null) {
                    val audioUrl = item.audioUrl
                    // A null or blank URL counts as no audio, so nothing is tracked or played.
                    val key = if (audioUrl != null && !audioUrl.isBlank()) audioUrl else null
                    if (key != null) {
                        ctaHandler.analytics.trackEvent("vnb_mistake_item_click", mapOf(Pair("action", "audio")))
                        // Playback runs in the view model's scope, so invoke returns before it
                        // finishes.
                        viewModel.viewModelScope.launch {
                            ctaHandler.playAudio(key)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
