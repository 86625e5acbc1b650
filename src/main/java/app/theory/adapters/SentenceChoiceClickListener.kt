package app.theory.adapters

import app.lesson.question2.ExitDialogState
import app.lesson.question2.SentenceChoiceFragment
import app.model2.AnswerItem
import android.view.View

/**
 * The else branch, kinds above 6 (a SentenceChoiceFragment answer tap) of app.theory.adapters.DispatchClickListener, moved here: nothing constructs DispatchClickListener with a kind above 6 (created kinds: 1, 2, 4, 5). The lines are as they stood
 * there.
 */
class SentenceChoiceClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int = 7,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> {
                // Every kind above 6 lands here and must carry these types.
                val fragment = target as SentenceChoiceFragment
                val mode = extra as ExitDialogState
                val sent = data as AnswerItem
                if (fragment.viewModel.aiMode.value != true && mode != ExitDialogState.DISABLED) {
                    fragment.answerViewModel.selectAnswer(sent.answerId)
                }
            }
        }
    }
}
