package vocab.notebook.ui

import app.changepassword.ui.ChangePasswordFragment
import app.changepassword.ui.collectEvents
import app.changepassword.ui.collectSubmitState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The block a screen runs each time its view reaches STARTED: it launches the screen's state and
 * event collectors side by side, and repeatOnLifecycle cancels both when the view stops. [kind]
 * picks the screen.
 */
class BackgroundTaskContinuation(
    private val owner: Any,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(owner: Any, kind: Int) : this(owner, null, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // kind 0 moved to vocab.notebook.ui.StatusCollectorsLaunch (nothing creates it).
            1 -> {
                val host = owner as BelmeRiaFragment2
                scope.launch { CollectEventsContinuation(host, 0).invoke(this) }
                scope.launch { CollectEventsContinuation(host, 1).invoke(this) }
            }
            2 -> {
                val host = owner as BelmeRiaUnitsFragment
                scope.launch { EventCollector(host, 0).start() }
                scope.launch { EventCollector(host, 1).start() }
            }
            // kind 19 moved to vocab.notebook.ui.ProfileCollectorsLaunch (nothing creates it).
            22 -> {
                val host = owner as ChangePasswordFragment
                scope.launch { collectSubmitState(host) }
                scope.launch { collectEvents(host) }
            }
            else -> throw IllegalArgumentException("Unknown collector kind $kind")
        }
    }
}
