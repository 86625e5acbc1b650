package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaListFragment
import vocab.notebook.ui.StateCollector

/**
 * Moved from ActionContinuation kind 21: BelmeRiaListFragment's collectors (vocab.notebook.ui.StateCollector 0 and 1). Its only starter is that StateCollector's else branch; nothing creates BelmeRiaListFragment.
 * Nothing in the tree creates ActionContinuation with 21. The lines are as they stood there; _base holds the scope, fm the fragment.
 */
class ListStateCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaListFragment
                scope.launch { StateCollector(fragment, 0).start() }
                scope.launch { StateCollector(fragment, 1).start() }
                return Unit
    }
}
