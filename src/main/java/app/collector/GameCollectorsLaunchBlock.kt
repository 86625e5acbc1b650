package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Id 0 of the R8-merged ActionContinuation suspend block, moved here because nothing in the tree starts it:
 * its only starter is app.collector.BelmeRiaFlowCollector's else kind, and BelmeRiaFlowCollector is created
 * only by this block (a pair that only start each other). Launches the game screen's two collectors.
 * The lines are as they stood there; _base holds the scope, fm the activity.
 */
class GameCollectorsLaunchBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                // Rethrows if the block is started with a failed Result. Since nothing suspends,
                // this is the only result the block ever sees.
                result.getOrThrow()
                val activity = fm as BelmeRiaGameActivity
                // launch only schedules each collector and returns. They run concurrently in the
                // scope, this block does not wait for them, and cancelling the scope cancels them
                // all.
                scope.launch { BelmeRiaFlowCollector(0, activity).run() }
                scope.launch { BelmeRiaFlowCollector(1, activity).run() }
                return Unit
    }
}
