package app.coroutine2

import android.view.View
import app.option.OptionState
import app.quiz.ui.BaseMatchingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies in the compiled suspend-lambda shape (target, two arguments, completion, kind).
 * Kind 14 ends the feedback of a wrong pair in a match exercise (OptionCallback type 5): the two
 * option views keep the INCORRECT colours for 500 ms, as the lesson's other wrong picks do
 * (AnswerSelectionViewModel.rejectSlot), then turn back to unselected and the page takes the next
 * pick again.
 */
class SuspendTask(
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            14 -> {
                val fragment = target as BaseMatchingFragment
                delay(500)
                BaseMatchingFragment.setOptionState(first as View?, OptionState.UNSELECTED)
                BaseMatchingFragment.setOptionState(second as View?, OptionState.UNSELECTED)
                fragment.answerChecked = false
                // checkPair judges nothing while a result is still set.
                fragment.viewModel.mutableResult.value = null
            }
            else -> throw IllegalStateException("SuspendTask: no body for kind $kind")
        }
    }
}
