package app.viewmodels

import app.testmode3.TrialViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Job the course pronunciation test sheet (app.email.ReviewSettingsDialog) launches in the
 * [viewModel]'s scope each time its view is created: kind 0 loads the stored test config and the
 * used-trial count into the view model's state. No other kind is built.
 */
class TrialViewModelJob(
    private val viewModel: TrialViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: TrialViewModel, completion: Continuation<*>?, kind: Int) : this(viewModel, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.refresh()
            else -> throw IllegalStateException("TrialViewModelJob: no body for kind $kind")
        }
    }
}
