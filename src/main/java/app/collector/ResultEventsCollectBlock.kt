package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.ResultFragment

/**
 * Id 28 of the R8-merged ActionContinuation suspend block, moved here because nothing in the tree starts it
 * (its only starter, vocab.notebook.ui.StateCollector2Started, is a private class nothing creates):
 * ResultFragment's result-events collector (ResultViewModel has no events and app.collector.StateCollector
 * is in no file; the tree's ResultFragment collects resultViewModel.uiState itself). The lines are as they
 * stood there; _base holds the scope, fm the fragment.
 */
class ResultEventsCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as ResultFragment
                scope.launch { fragment.resultViewModel.events.collect(app.collector.StateCollector(fragment, 11)) }
                return Unit
    }
}
