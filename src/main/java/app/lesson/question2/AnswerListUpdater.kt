/*
 * Reacts to data changes for LessonQuestionFragment's answer list, with kind choosing the kind of
 * input. Kind 0 rebuilds the list: it clears the flow layout and adds one AudioAnswerView per
 * AnswerItem. It wires each view's button to a kind-3 updater, whose branch stores the Int it
 * receives as selectedAnswerIndex. It then reapplies disabled, selected, display and check state.
 * Kinds 1 and 2 refresh selection, and kind 2 also shows the question at the size of
 * questionItems. Both skip the selection refresh while the answer is being shown.
 */
package app.lesson.question2


import app.lesson.question.BaseQuestionFragment
import app.model2.AnswerItem
import app.model2.SettingDisplay
import app.quiz.ui2.AudioAnswerView
import app.quiz.ui2.SentenceClickAction
import app.ui.binding.AnswerListBinding

internal class AnswerListUpdater(
    private val owner: LessonQuestionFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val answerChoices = p0 as List<AnswerItem>?
                val flowListBinding = owner.binding as AnswerListBinding
                // Old views are removed first so that repeated emissions do not stack duplicate
                // choices.
                flowListBinding.layoutAnswers.removeAllViews()
                flowListBinding.layoutAnswers.setHorizontalGravity(1)
                flowListBinding.layoutAnswers.sameLineHeight = true

                if (answerChoices != null) {
                    for (answer in answerChoices) {
                        val context = owner.requireContext()
                        val answerView = AudioAnswerView(context)

                        val clickAction = AnswerListUpdater(
                            owner, 3
                        )

                        answerView.data = answer

                        val binding = answerView.binding
                        val answerLabel =
                            answer.kana?.ifEmpty { answer.text ?: "" }
                        binding.labelText.setText(answerLabel)
                        val onChange = SentenceClickAction(
                            answerView, clickAction, answer, 3
                        )

                        binding.primaryButton.setOnClickAction(
                            onChange
                        )

                        flowListBinding.layoutAnswers.addView(answerView)
                    }
                }

                // These refreshes also run when the list is null, on an empty layout.
                owner.refreshDisabledStates()
                owner.refreshSelectedStates()
                owner.applyDisplayState(owner.lessonViewModel.settingDisplay.value as SettingDisplay)

                val checked = owner.lessonViewModel.showAnswerLiveData.getValue()
                // A missing showAnswer value counts as not checked.
                val newState = if (checked != null) checked else false
                owner.updateCheckState(newState)
            }

            1 -> {
                val newSelection = p0 as Int?
                val isFinished = owner.lessonViewModel.showAnswerLiveData.getValue()
                if (isFinished != true) {
                    owner.refreshSelectedStates()
                }
            }
            2 -> {
                val ignored = p0 as List<Any?>?
                val visibleSize =
                    BaseQuestionFragment.listSize(owner.getViewModel().questionItems.getValue())
                owner.showQuestionAt(visibleSize)
                owner.refreshDisabledStates()
                val isFinished = owner.lessonViewModel.showAnswerLiveData.getValue()
                if (isFinished != true) {
                    owner.refreshSelectedStates()
                }
            }
            else -> {
                // This branch needs a non-null Int; a null value makes the cast throw.
                val index = p0 as Int
                owner.getViewModel().selectedAnswerIndex.setValue(index)
            }
        }
    }
}
