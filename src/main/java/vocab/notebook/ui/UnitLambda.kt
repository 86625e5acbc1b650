package vocab.notebook.ui

import android.widget.TextView
import androidx.core.view.isVisible
import belmeria.AnswerState2
import belmeria.BelmeRiaSessionUiState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The quiz page's (BelmeRiaFragment) work in its view's scope. Kind 1, the one the page launches, renders
 * the session state each time it changes: the header's progress and answers, the question with its romaji,
 * and the four options with their answered states. It ends with the view's scope.
 */
class UnitLambda(
    private val fragment: BelmeRiaFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> fragment.viewModel.stateFlow.collect { render(it) }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    private fun render(state: BelmeRiaSessionUiState) {
        // States that arrive after the view is gone are dropped.
        val binding = fragment._binding ?: return
        (binding.overlayView as BelmeRiaSessionHeaderView).bindProgress(state.progress, null, Int::toString, state.answers)
        val quiz = state.quiz ?: return
        (binding.titleView as TextView).text = quiz.displayText
        (binding.descriptionView as TextView).apply {
            text = quiz.romaji.orEmpty()
            isVisible = !quiz.romaji.isNullOrEmpty()
        }
        fragment.optionViews.forEachIndexed { index, optionView ->
            val option = quiz.options.getOrNull(index)
            val answerState = quiz.optionStates.getOrNull(index)
            optionView.isVisible = option != null
            optionView.text = option?.toString().orEmpty()
            // An answered question takes no more taps; the right choice is selected, a wrong tap
            // activated and the rest dimmed.
            optionView.isEnabled = !quiz.locked
            optionView.isSelected = answerState == AnswerState2.CORRECT
            optionView.isActivated = answerState == AnswerState2.WRONG
            optionView.alpha = if (answerState == AnswerState2.DIM) 0.4f else 1f
        }
    }
}
