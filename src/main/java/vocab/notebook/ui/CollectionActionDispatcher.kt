/*
 * Carries out one writing-screen action chosen by a fixed id when invoked as a no-argument
 * function. Id 0 shows a mode toggle view and id 1 skips to the next character that has stroke
 * data, or finishes the word if none is left. Id 2 asks the view model to close, and any other id
 * records a failed attempt with haptic feedback.
 */
package vocab.notebook.ui

import app.instruction.ui.ModeToggleView
import belmeria.SlashPhase
import belmeria.HapticFeedbackCommand
import belmeria.WritingPhase as WritingStatus

class CollectionActionDispatcher(private val owner: BelmeRiaWritingFragment, private val actionId: Int) : Function0<Unit> {

    override operator fun invoke() {
        when (actionId) {
            0 -> {
                ModeToggleView(owner.requireContext()).show()
            }

            1 -> {
                val writingViewModel = owner.viewModel
                // Skipping does nothing while input is disabled.
                if (writingViewModel.isInputEnabled()) {
                    val chars = writingViewModel.currentWord()?.chars
                    // Next character after the current one that has stroke data
                    val nextIdx = chars?.let { list ->
                        (writingViewModel.charIndex + 1 until list.size).firstOrNull { i -> list[i].hasStrokeSvg }
                    }
                    if (nextIdx != null) {
                        writingViewModel.charIndex = nextIdx
                        writingViewModel.startCurrentChar()
                    } else {
                        // With no later character that has strokes, or no current word, the word
                        // is marked done instead.
                        writingViewModel.markWordDone(false)
                    }
                    writingViewModel.updateUiState()
                }
            }

            2 -> {
                with(owner.viewModel) { requestClose() }
            }

            else -> {
                val appDataHelper = owner.viewModel
                // The failure path changes nothing unless the view model reports it is writable.
                if (appDataHelper.isWritable()) {
                    appDataHelper.failCount++
                    appDataHelper.charTouched = true
                    appDataHelper.writingState = WritingStatus.FAIL
                    appDataHelper.drawingState = SlashPhase.FAIL
                    appDataHelper.isPreviewing = true
                    appDataHelper.isUndoing = true
                    // trySend does not suspend; if the channel cannot take the command, it is not
                    // delivered.
                    appDataHelper.navChannel.trySend(HapticFeedbackCommand)
                    appDataHelper.updateUiState()
                }
            }
        }
    }
}
