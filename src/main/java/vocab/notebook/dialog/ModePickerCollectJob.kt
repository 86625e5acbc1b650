/*
 * Wraps one long-running collection of the picker view model for ModePickerController: kind 0
 * collects uiState and any other kind collects eventFlow, each into a ModePickerCollector of the
 * same kind. collect suspends until it is cancelled.
 */
package vocab.notebook.dialog

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class ModePickerCollectJob(
    private val kind: Int,
    private val controller: ModePickerController,
) : suspend (CoroutineScope) -> Unit {
    constructor(controller: ModePickerController, completion: Continuation<*>?, kind: Int) : this(kind, controller)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (kind) {
            0 -> controller.viewModel.uiState.collect(ModePickerCollector(0, controller))
            else -> controller.viewModel.eventFlow.collect(ModePickerCollector(1, controller))
        }
    }
}
