package vocab.notebook.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The writing screen's collection while its view is STARTED (kind 6 of the notebook's collect
 * lambdas): the ui state and the canvas commands are collected side by side, and both stop when
 * the view drops below STARTED.
 */
class StartedCollectLambda(
    val host: BelmeRiaWritingFragment,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(host: BelmeRiaWritingFragment, completion: Continuation<*>?, kind: Int) : this(host, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = StateCollectLambda(host, 0))
        scope.launch(block = StateCollectLambda(host, 1))
    }
}
