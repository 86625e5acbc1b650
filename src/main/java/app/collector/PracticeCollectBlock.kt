package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaFragment3
import vocab.notebook.ui.NotebookFlowCollector

/**
 * Moved from ActionContinuation kind 27: BelmeRiaFragment3's collectors (NotebookFlowCollector 0 and 1). Its only starter is NotebookFlowCollector's else branch; nothing creates BelmeRiaFragment3.
 * Nothing in the tree creates ActionContinuation with 27. The lines are as they stood there; _base holds the scope, fm the fragment.
 */
class PracticeCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaFragment3
                scope.launch { NotebookFlowCollector(fragment, 0).run(this) }
                scope.launch { NotebookFlowCollector(fragment, 1).run(this) }
                return Unit
    }
}
