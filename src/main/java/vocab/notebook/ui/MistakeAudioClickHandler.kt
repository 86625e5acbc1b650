package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import syrevel.NotebookMistake
import belmeria.BelmeRiaResultViewModel

/** Moved from [MistakeItemClickHandler] the last (else) kind (nothing creates it): plays the mistake word's audio. */
class MistakeAudioClickHandler(
    private val host: ResultFragment,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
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
        return Unit
    }
}
