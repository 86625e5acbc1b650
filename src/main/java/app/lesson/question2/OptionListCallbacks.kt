/*
 * Holds the option-list callbacks for QuestionFragment2, chosen by kind. Kind 0 rebuilds the
 * option views from a list. Kinds 1 and 2 refresh the answer state outside review mode. Any other
 * kind stores a clicked index. Each option view built by kind 0 gets a kind-3 instance, so option
 * clicks come back through the else branch.
 */
package app.lesson.question2

import android.view.Gravity
import app.lesson.question.BaseQuestionFragment
import app.option.OptionItem
import app.lesson.option.OptionClickListener
import app.lesson.option.OptionImageView
import app.ui.image.ImageLoader
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

final class OptionListCallbacks(
    private val owner: QuestionFragment2,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null list builds no views, but the layout is still cleared and refreshed.
                val options = value as List<OptionItem>?
                owner.binding.optionsLayout.removeAllViews()
                owner.binding.optionsLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                owner.binding.optionsLayout.setSameLineHeight(true)
                for (option in options ?: emptyList()) {
                    val view = OptionImageView(owner.requireContext()).apply {
                        val pathManager = owner.pathManager
                        val callback = OptionListCallbacks(owner, 3)
                        data = option
                        (binding.imageButton as ImageButton).apply {
                            ImageLoader.loadImage(
                                this,
                                pathManager,
                                option.imagePath.orEmpty(),
                                option.imageUrl.orEmpty()
                            )
                        }
                        (binding.selectButton as ConstraintButton).setClickListener(OptionClickListener(this, callback, option, 0))
                        // Each view's state is set before it is added to the layout.
                        updateState()
                    }
                    owner.binding.optionsLayout.addView(view)
                }
                // Refreshing runs once, after all views are added, and review mode is applied last
                // so it acts on the full list.
                owner.refreshOptions()
                owner.refreshAnswerState()
                owner.applyReviewMode(owner.lessonViewModel.isReviewMode.value == true)
            }
            1 -> {
                if (owner.lessonViewModel.isReviewMode.value != true) owner.refreshAnswerState()
                return Unit
            }
            2 -> {
                // The stored selected options are turned into a selection state before the options
                // are redrawn.
                val selectedAnswers = BaseQuestionFragment.selectionState(owner.optionsViewModel.selectedOptions.value)
                owner.applySelectionState(selectedAnswers)
                owner.refreshOptions()
                if (owner.lessonViewModel.isReviewMode.value != true) owner.refreshAnswerState()
                return Unit
            }
            else -> {
                // The value must be an Int; any other type makes the cast throw.
                val selected = value as Int
                owner.optionsViewModel.selectedIndex.k(selected)
                return Unit
            }
        }
        return Unit
    }
}
