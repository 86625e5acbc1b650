package app.lesson.question2

import android.view.Gravity
import androidx.core.view.iterator
import app.callbacks.IndexedCallback
import app.lesson.cards.CardClickListener
import app.quiz.ui2.SentenceCardView
import app.model2.AnswerItem
import app.lesson.question.BaseQuestionFragment
import app.media.loadLessonImage
import com.bumptech.glide.c_2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * Type 0 rebuilds the answer cards, type 1 applies the selected index, and any other type updates
 * the step and disables used cards.
 */
class OptionListObserver(
    val owner: LessonQuestionFragment4,
    val type: Int
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val list = p1 as List<AnswerItem>?
                val fragment = owner
                // Clearing first keeps repeated emissions from stacking duplicate cards. A null
                // list leaves the flow empty.
                fragment.binding.flow.removeAllViews()
                fragment.binding.flow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                fragment.binding.flow.setSameLineHeight(true)

                if (list != null) {
                    for (answer in list) {
                        val card = SentenceCardView(fragment.requireContext())
                        val pathManager = fragment.pathManager
                        val clickCallback = IndexedCallback(19, fragment, answer)
                        card.data = answer
                        val cardBinding = card.binding
                        (cardBinding.image as ImageButton).loadLessonImage(
                            pathManager,
                            answer.imageUrl.orEmpty(),
                            answer.audioUrl.orEmpty()
                        )
                        (cardBinding.sentence as JapaneseSentenceView).setSentence(
                            answer.text.orEmpty(),
                            answer.kana.orEmpty(),
                            answer.romaji
                        )
                        (cardBinding.button as ConstraintButton).applyStyle(CardClickListener(card, clickCallback, answer, 1))

                        // Cards appear in list order.
                        fragment.binding.flow.addView(card)
                    }
                }
            }
            1 -> {
                val check = p1 as Int?
                val fragment = owner
                // In AI mode, selection state and the answer group are left unchanged.
                if (fragment.lessonViewModel.handwriteModeLiveData.value != true) {
                    for (child in fragment.binding.flow) {
                        if (child is SentenceCardView) {
                            // The value must be non-null here. A negative index means nothing is
                            // selected, which disables the answer group.
                            child.setSelectedState(check!!)
                        }
                    }
                    if (check!! >= 0) fragment.binding.answerGroup.showEnabled()
                    else fragment.binding.answerGroup.showDisabled()
                }
            }
            else -> {
                val list = p1 as List<AnswerItem>?
                val step = BaseQuestionFragment.previousIndex(BaseQuestionFragment.listSize(list))
                val fragment = owner
                // The step is applied before card states are refreshed.
                fragment.previousIndex(step)

                val disabledIds = c_2.B(list, fragment.viewModel3.items.value)
                // Every card is reset on each emission: those whose id is in disabledIds are
                // disabled, all others are re-enabled.
                for (child in fragment.binding.flow) {
                    if (child is SentenceCardView) {
                        child.setDisabledState(disabledIds.contains(child.data.id))
                    }
                }
            }
        }
    }
}
