/*
 * Applies one incoming value to LessonQuestionFragment4's answer cards, the constructor's type
 * choosing the step. Kind 0 rebuilds layoutAnswers with one SentenceCardView per answer; kind 1
 * marks the card for a selected id and toggles the check button; other kinds move to a question
 * step and disable the cards whose ids UiHelpers.wrongAnswerIds returns. All kinds except 0 only
 * touch the SentenceCardView children already in layoutAnswers, which kind 0 creates.
 */
package app.lesson.question2

import android.view.Gravity
import androidx.core.view.iterator
import app.quiz.ui2.SentenceClickAction
import app.quiz.ui2.SentenceCardView
import app.model2.AnswerItem
import app.lesson.question.BaseQuestionFragment
import app.util9.SharedUtils
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

class OptionListObserver(
    val owner: LessonQuestionFragment4,
    val type: Int
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val list = p1 as List<AnswerItem>?
                val fragment = owner
                // Clearing first makes a repeated list replace the cards instead of appending to
                // them.
                fragment.binding.layoutAnswers.removeAllViews()
                fragment.binding.layoutAnswers.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                fragment.binding.layoutAnswers.sameLineHeight = true

                // A null list leaves the layout empty.
                if (list != null) {
                    for (answer in list) {
                        val card = SentenceCardView(fragment.requireContext())
                        // Throws if viewModelFactory is null; it is handed to loadLessonImage for
                        // each card.
                        val pathManager = fragment.viewModelFactory!!
                        // A tap on a card makes its answer id the selected one.
                        val clickCallback: (Any?) -> Any? = { id -> fragment.getViewModel().index.value = id as Int? }
                        card.data = answer
                        val cardBinding = card.binding
                        SharedUtils.loadLessonImage(
                            cardBinding.rootLayout as ImageButton,
                            pathManager,
                            answer.lessonId.orEmpty(),
                            answer.imageUrl.orEmpty()
                        )
                        (cardBinding.titleView as JapaneseSentenceView).setSentence(
                            answer.text.orEmpty(),
                            answer.kana.orEmpty(),
                            answer.romaji
                        )
                        (cardBinding.actionView as ConstraintButton).applyStyle(SentenceClickAction(card, clickCallback, answer, 1))

                        fragment.binding.layoutAnswers.addView(card)
                    }
                }
            }
            1 -> {
                val check = p1 as Int?
                val fragment = owner
                // In handwrite mode the value is ignored and both the cards and the check button
                // keep their state.
                if (fragment.lessonViewModel.handwriteModeLiveData.value != true) {
                    for (child in fragment.binding.layoutAnswers) {
                        if (child is SentenceCardView) {
                            // Every card receives the same id, and check must be non-null here.
                            child.setSelectedState(check!!)
                        }
                    }
                    // A negative id means nothing is selected: -1 deactivates the button, while 0
                    // or above activates it.
                    if (check!! >= 0) fragment.binding.checkButton.setActive()
                    else fragment.binding.checkButton.setInactive()
                }
            }
            else -> {
                val list = p1 as List<AnswerItem>?
                val step = BaseQuestionFragment.previousIndex(BaseQuestionFragment.listSize(list))
                val fragment = owner
                fragment.showQuestionAt(step)

                // Every card is reset, enabled unless its answer id is in the returned set, so the
                // disabled state is recomputed rather than accumulated.
                val disabledIds = UiHelpers.wrongAnswerIds(list, fragment.getViewModel().items.value)
                for (child in fragment.binding.layoutAnswers) {
                    if (child is SentenceCardView) {
                        child.setDisabledState(disabledIds.contains(child.data.answerId))
                    }
                }
            }
        }
    }
}
