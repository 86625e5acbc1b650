package app.theory.adapters

import app.lesson.question2.QuizFrameState
import app.lesson.question2.SentenceQuestionFragment
import app.model2.AnswerItem
import android.view.View

/**
 * Kind 6 (a SentenceQuestionFragment slot tap) of app.theory.adapters.DispatchClickListener, moved here: nothing constructs DispatchClickListener with kind 6; it reads another version's view models. The lines are as they stood
 * there.
 */
class SentenceSlotClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int = 6,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            6 -> {
                val fragment = target as SentenceQuestionFragment
                val correctness = extra as QuizFrameState
                val sent = data as AnswerItem
                // Ignored in AI mode and while the frame is SELECTED or DISABLED.
                if (fragment.viewModel.aiMode.value != true &&
                    correctness != QuizFrameState.SELECTED &&
                    correctness != QuizFrameState.DISABLED
                ) {
                    val vm5 = fragment.viewModel5
                    val slotIndex = sent.answerId
                    // A null active page counts as -1, meaning none.
                    val selected = vm5.activePage.value ?: -1
                    // Tapping the already active slot clears it, e.g. active 2 and answerId 2
                    // gives -1.
                    vm5.activePage.k(if (selected == slotIndex) -1 else slotIndex)
                }
            }
            else -> {}
        }
    }
}
