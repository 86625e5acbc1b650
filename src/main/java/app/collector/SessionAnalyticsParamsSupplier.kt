package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

/**
 * Kind 6 of the R8-merged SessionActionHandler, moved here because nothing in the tree creates it
 * (the only creator, NotebookEventCollector, passes 7): the session analytics parameters (mainViewModel() is absent in the tree's BelmeRiaSessionActivity). The lines are as they stood there.
 */
class SessionAnalyticsParamsSupplier(
    private val activity: BelmeRiaSessionActivity,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (6) {
            6 -> {
                val sessionId = activity.intent
                    .getStringExtra("extra_vocab_notebook_session_id")
                // session_id is null when the extra is absent, and word_id is null when there is
                // no current word.
                mapOf(
                    "session_id" to sessionId,
                    "word_id" to activity.mainViewModel().state.value.currentWord?.vocabularyId,
                    "retry_round" to activity.mainViewModel().state.value.progress.isRetryRound,
                )
            }
            else -> unit
        }
    }
}
