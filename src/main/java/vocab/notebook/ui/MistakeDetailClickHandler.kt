package vocab.notebook.ui

import syrevel.NotebookMistake
import belmeria.ShowWordDetail

/** Moved from [MistakeItemClickHandler] kind 1 (nothing creates it): opens the mistake word's detail. */
class MistakeDetailClickHandler(
    private val host: ResultFragment,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
                val item = arg as NotebookMistake
                val vocabularyId = item.vocabularyId
                val ctaHandler = host.resultViewModel.ctaHandler
                // Detail opens only when the state has a hint.
                if (ctaHandler.ctaContext().state().hint != null) {
                    ctaHandler.analytics.trackEvent("vnb_mistake_item_click", mapOf(Pair("action", "info")))
                    val details = ctaHandler.ctaContext()
                    details.viewModel.emitEvent(ShowWordDetail(vocabularyId))
                }
        return Unit
    }
}
