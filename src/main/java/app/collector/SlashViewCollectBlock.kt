package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.NotebookViewCollectLambda

/**
 * Moved from ActionContinuation kind 29 (the else branch): BelmeRiaSlashFragment's view collectors (NotebookViewCollectLambda 0 to 3). Its only starter, id 29, is NotebookViewCollectLambda's own else branch, which is left out with it.
 * Nothing in the tree creates ActionContinuation with 29. The lines are as they stood there; _base holds the scope, fm the fragment.
 */
class SlashViewCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaSlashFragment
                scope.launch(block = NotebookViewCollectLambda(fragment, null, 0) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = NotebookViewCollectLambda(fragment, null, 1) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = NotebookViewCollectLambda(fragment, null, 2) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = NotebookViewCollectLambda(fragment, null, 3) as suspend CoroutineScope.() -> Unit)
                return Unit
    }
}
