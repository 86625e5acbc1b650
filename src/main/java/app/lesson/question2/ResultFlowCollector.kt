package app.lesson.question2

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask

/**
 * Coroutine work started by [PronunciationResultFragment]: kind 0 collects the view model's
 * state flow, any other kind runs a task while the view is at least started.
 */
class ResultFlowCollector(
    private val fragment: PronunciationResultFragment,
    private val kind: Int
) {

    /**
     * Collecting the state flow suspends until the job is cancelled. repeatOnLifecycle starts the
     * task at STARTED and cancels it at STOPPED.
     */
    suspend fun run() {
        when (kind) {
            0 -> fragment.viewModel.uiState.collect(UiActionCollector(fragment, 28))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                BelmeRiaTask(fragment, null, 23)
            )
        }
    }
}
