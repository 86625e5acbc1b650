package app.collector

import app.screen.ScreenStateCollector
import app.screen.ScreenStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Id 8 of the R8-merged ActionContinuation suspend block, moved here because nothing in the tree starts it:
 * a ScreenStateHolder's four ScreenStateCollector jobs (ScreenStateHolder/ScreenStateCollector are in no file). The lines are as they stood there; _base holds the scope or the first capture, fm the second capture.
 */
class ScreenStateCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val holder = fm as ScreenStateHolder
                scope.launch(block = ScreenStateCollector(holder, null, 0))
                scope.launch(block = ScreenStateCollector(holder, null, 1))
                scope.launch(block = ScreenStateCollector(holder, null, 2))
                scope.launch(block = ScreenStateCollector(holder, null, 3))
                return Unit
    }
}
