package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

/**
 * Kind 3 of the R8-merged SessionActionHandler, moved here because nothing in the tree creates it
 * (the only creator, NotebookEventCollector, passes 7): the session view model's pending answer-save retry (mainViewModel() with saveRetryState/isClosed/retried/saveAnswerRetry is absent in the tree's BelmeRiaSessionActivity). The lines are as they stood there.
 */
class SessionSaveRetryAction(
    private val activity: BelmeRiaSessionActivity,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (3) {
            3 -> {
                val viewModel = activity.mainViewModel()
                val pending = viewModel.saveRetryState
                if (pending != null) {
                    // Cleared before retrying so a second call cannot resubmit the same save. When
                    // the view model is closed, the pending save is dropped without a retry.
                    viewModel.saveRetryState = null
                    if (!viewModel.isClosed) {
                        viewModel.retried = true
                        viewModel.saveAnswerRetry(pending)
                    }
                }
                unit
            }
            else -> unit
        }
    }
}
