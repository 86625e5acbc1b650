package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaFragment6
import vocab.notebook.ui.NotebookCollectLambda

/**
 * Moved from ActionContinuation kind 17: BelmeRiaFragment6's notebook collectors (NotebookCollectLambda 0 and 1). Its only starter is NotebookCollectLambda's own else branch, which is left out with it.
 * Nothing in the tree creates ActionContinuation with 17. The lines are as they stood there; _base holds the scope, fm the fragment.
 */
class NotebookCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaFragment6
                scope.launch(block = NotebookCollectLambda(fragment, null, 0) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = NotebookCollectLambda(fragment, null, 1) as suspend CoroutineScope.() -> Unit)
                return Unit
    }
}
