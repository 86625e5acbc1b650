/*
 * Renders a select-answer state as a row of option cells and turns taps on those cells into a new
 * selection. With type 0 the value is an AlphabetLessonSelectAnswerRenderState. On the first call
 * it builds one ChoiceCellView per option. On later calls it only updates the selection of the
 * existing cells, matched by position. It then enables or disables the check button. Each cell is
 * given a type-1 callback, which receives the tapped option id, stores it as selectedId and calls
 * refresh on the view model.
 */
package app.quiz.ui

import alphabet.lesson.AlphabetLessonSelectAnswerRenderState
import androidx.core.view.children
import app.option.ChoiceCellView

internal class CharacterListCallback(
    private val fragment: QuestionFragment2,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (value as AlphabetLessonSelectAnswerRenderState).let { model ->
                    if (fragment.binding().optionsLayout.childCount == 0) {
                        // Layout setup and cell creation happen only while the layout is empty, so
                        // they run once for that layout.
                        fragment.binding().optionsLayout.apply {
                            setHorizontalGravity(1)
                            sameLineHeight = true
                        }
                        model.options.forEach { option ->
                            ChoiceCellView(fragment.requireContext()).also { view ->
                                view.bindChoice(
                                    option.id,
                                    option.text,
                                    fragment.themeRes,
                                    CharacterListCallback(fragment, 1)
                                )
                                view.applySelection(option.isSelected)
                            }.let { fragment.binding().optionsLayout.addView(it) }
                        }
                    } else {
                        fragment.binding().optionsLayout.children.forEachIndexed { i, view ->
                            if (view is ChoiceCellView) {
                                // Cells are matched to options by index; a cell with no option at
                                // its index keeps its current selection, because the labelled
                                // return skips only that element.
                                view.applySelection(model.options.getOrNull(i)?.isSelected ?: return@forEachIndexed)
                            }
                        }
                    }
                    // The check button follows isCheckEnabled on every call, including the call
                    // that builds the cells.
                    if (model.isCheckEnabled) fragment.binding().checkButton.enable() else fragment.binding().checkButton.disable()
                }
            }
            else -> {
                (value as Int).let { optionId ->
                    fragment.viewModel.let { vm ->
                        if (!vm.showOnlyUnselected && vm.selectedId != optionId) {
                            // Nothing happens while showOnlyUnselected is set or when the already
                            // selected id is tapped again, so repeated taps don't cause another
                            // refresh.
                            vm.selectedId = optionId
                            vm.refresh()
                        }
                    }
                }
            }
        }
    }
}
