/*
 * Builds and refreshes the tappable sentence answers of LessonQuestionFragment10, with the branch
 * number choosing the action. Branch 0 rebuilds every answer cell from a new list, branches 1 and
 * 2 refresh selection and question position, and the remaining branch stores a tapped answer. Each
 * cell's button calls a new instance of this class with branch 3, so taps return here.
 */
package app.lesson.question2

import android.view.Gravity
import app.lesson.question.BaseQuestionFragment
import app.model2.AnswerItem
import app.quiz.ui2.SentenceChoiceView

class SentenceListCallback(
    private val fragment: LessonQuestionFragment10,
    private val branch: Int
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (branch) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = it as List<AnswerItem>?
                fragment.binding.layoutAnswers.removeAllViews()
                fragment.binding.layoutAnswers.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                fragment.binding.layoutAnswers.sameLineHeight = true

                items?.forEach { item ->
                    val cell = SentenceChoiceView(fragment.requireContext())
                    // Branch 3 is the tap handler, which the else branch below serves.
                    val onPick = SentenceListCallback(fragment, 3)
                    cell.data = item
                    cell.binding.sentenceView.setSentence(item.text.orEmpty(), item.kana.orEmpty(), null)
                    cell.binding.button2.setOnClick { onPick(item.answerId) }
                    fragment.binding.layoutAnswers.addView(cell)
                }

                // New cells start plain, so disabled, selected, display and revealed states are
                // applied again in this order after every rebuild.
                fragment.updateDisabledAnswers()
                fragment.updateSelectedAnswers()
                fragment.updateAnswersDisplay(fragment.lessonViewModel.settingDisplay.value)

                // An unset show-answer value counts as not yet submitted.
                val isSubmitted = fragment.lessonViewModel.showAnswerLiveData.value ?: false
                fragment.applyRevealedAnswers(isSubmitted)
            }
            1 -> {
                // Once answers are shown, the selection highlight is left as it is.
                if (fragment.lessonViewModel.showAnswerLiveData.value != true) {
                    fragment.updateSelectedAnswers()
                }
            }
            2 -> {
                // The size of the current list is passed as the position of the question to show.
                val skippedCount = BaseQuestionFragment.listSize(fragment.viewModel.current.value)
                fragment.showQuestionAt(skippedCount)
                fragment.updateDisabledAnswers()
                if (fragment.lessonViewModel.showAnswerLiveData.value != true) {
                    fragment.updateSelectedAnswers()
                }
            }
            else -> {
                // The tapped answer's id, not a list index, is stored in selectedIndex.
                val pickedId = it as Int
                fragment.viewModel.selectedIndex.value = pickedId
            }
        }
        return Unit
    }
}
