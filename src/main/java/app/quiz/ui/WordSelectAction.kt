/*
 * Selects a choose-writing option when tapped; both kinds act the same way.
 */
package app.quiz.ui

import alphabet.lesson.viewmodel.AlphabetLessonChooseCorrectWritingOptionUiModel

class WordSelectAction(
    private val host: AlphabetChooseWritingFragment,
    private val option: AlphabetLessonChooseCorrectWritingOptionUiModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val writingViewModel = host.viewModel
                val id = option.id
                // The selection changes only before the answer is revealed and only to a different
                // option, so tapping the current option again does not refresh the button.
                if (!writingViewModel.isRevealed && writingViewModel.selectedAnswer != id) {
                    writingViewModel.selectedAnswer = id
                    writingViewModel.updateButtonState()
                }
            }
            else -> {
                val writingViewModel = host.viewModel
                val id = option.id
                if (!writingViewModel.isRevealed && writingViewModel.selectedAnswer != id) {
                    writingViewModel.selectedAnswer = id
                    writingViewModel.updateButtonState()
                }
            }
        }
    }
}
