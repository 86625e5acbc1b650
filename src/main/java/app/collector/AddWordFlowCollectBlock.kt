package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.AddWordFlowCollector
import vocab.notebook.ui.BelmeRiaAddWordFragment

/**
 * Id 16 of the R8-merged ActionContinuation suspend block, moved here because nothing in the tree starts it:
 * BelmeRiaAddWordFragment's AddWordFlowCollector jobs (both in no file). The lines are as they stood there; _base holds the scope or the first capture, fm the second capture.
 */
class AddWordFlowCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaAddWordFragment
                scope.launch(block = AddWordFlowCollector(fragment, null, 0))
                scope.launch(block = AddWordFlowCollector(fragment, null, 1))
                return Unit
    }
}
