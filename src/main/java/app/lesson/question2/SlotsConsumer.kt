/*
 * Handles values pushed to QuestionAnswersFragment, with kind choosing how the value is read. Kind
 * 0 rebuilds the answer choices, kinds 1 and 2 reapply the selection and disabled states, kind 3
 * forwards a clicked phrase, and any other kind stores a selected answer id. Each ChoiceView built
 * in kind 0 has a click action whose callback is a SlotsConsumer of kind 4. That callback's else
 * branch writes the Int it receives into answersViewModel.selectedAnswerId. The value is cast to
 * the type each kind expects, and Unit is returned.
 */
package app.lesson.question2

import android.view.Gravity
import app.lesson.question.BaseQuestionFragment
import app.quiz.ui2.ChoiceView
import app.quiz.ui2.SentenceClickAction
import app.japanese.GrammarPhrase
import app.model2.AnswerItem

internal class SlotsConsumer(val owner: QuestionAnswersFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Null data still clears the layout and reapplies the states below, leaving no
                // choices on screen.
                val data = value as List<AnswerItem>?
                owner.binding.flowLayout.removeAllViews()
                owner.binding.flowLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                owner.binding.flowLayout.sameLineHeight = true
                if (data != null) {
                    for (item in data) {
                        // One ChoiceView is built per answer item, in list order; a null kana or
                        // text becomes an empty string before setText.
                        val choice = ChoiceView(owner.requireContext())
                        val clickCallback = SlotsConsumer(owner, 4)
                        choice.setData(item)
                        val kanaText = item.kana ?: ""
                        val mainText = item.text ?: ""
                        choice.binding.sentenceView.setText(mainText, kanaText, item.romaji)
                        choice.binding.button2.setClickAction(SentenceClickAction(choice, clickCallback, item, 4))
                        // The !! makes a non-null display settings state a precondition for
                        // rebuilding the choices.
                        choice.setDisplayState(owner.viewModel.displaySettings.state.value!!)
                        owner.binding.flowLayout.addView(choice)
                    }
                }
                // These run only after the loop, once the layout holds the full new set of
                // choices. A null lock value counts as unlocked.
                owner.updateDisabledStates()
                owner.updateSelectedStates()
                val locked = owner.viewModel.isLocked.value ?: false
                owner.updateAnswerSelection(locked)
            }
            1 -> {
                val currentIndex = value as Int?
                // Only update selected states when the lesson is not locked
                if (owner.viewModel.isLocked.value != true) {
                    owner.updateSelectedStates()
                }
            }
            2 -> {
                // The question to show is derived from the size of answeredItems: with three
                // answered items, showQuestionAt receives 3.
                val answers = value as List<*>?
                // Hiển thị câu hỏi tiếp theo và áp dụng lại trạng thái
                owner.showQuestionAt(BaseQuestionFragment.listSize(owner.answersViewModel.answeredItems.value as List<*>?))
                owner.updateDisabledStates()
                // Only update selected states when the lesson is not locked
                if (owner.viewModel.isLocked.value != true) {
                    owner.updateSelectedStates()
                }
            }
            3 -> {
                val phrase = value as GrammarPhrase
                val item = phrase
                // Only the phrase's surface text is passed to the listener.
                owner.questionListener?.onPhraseClicked(item.surface)
            }
            else -> {
                val index = value as Int
                // A value that is not an Int fails the cast above before anything is written.
                owner.answersViewModel.selectedAnswerId.value = index
            }
        }
        return Unit
    }
}
