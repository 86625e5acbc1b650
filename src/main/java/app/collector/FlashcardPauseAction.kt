package app.collector

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

/**
 * Kind 5 of the R8-merged SessionActionHandler, moved here because nothing in the tree creates it
 * (the only creator, NotebookEventCollector, passes 7): the flashcard session pause (started/finished/paused/stopSound are absent in the tree's flashcard view model). The lines are as they stood there.
 */
class FlashcardPauseAction(
    private val activity: BelmeRiaSessionActivity,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (5) {
            5 -> {
                val viewModel = activity.flashcardViewModel()
                // Pauses only a running, unfinished session. Clearing started makes repeated calls
                // no-ops.
                if (viewModel.started && !viewModel.finished) {
                    viewModel.started = false
                    viewModel.paused = true
                    viewModel.stopSound()
                }
                unit
            }
            else -> unit
        }
    }
}
