package app.collector

import belmeria.ExitDialogState
import vocab.notebook.dialog.BelmeRiaExitDialog

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

/**
 * Index 0 wires the exit dialog to the flashcard view model, and any other index wires it to the
 * writing view model.
 */
class SessionExitDialogFactory(
    private val activity: BelmeRiaSessionActivity,
    private val index: Int,
) : Function1<ExitDialogState, Any> {
    override fun invoke(spec: ExitDialogState): Any {
        return when (index) {
            0 -> {
                // Bound method references evaluate their receiver here, so the dialog keeps the
                // view model returned at creation time.
                BelmeRiaExitDialog(
                    context = activity,
                    state = spec,
                    onContinue = activity.flashcardViewModel()::onExitContinue,
                    onConfirm = activity.flashcardViewModel()::onExitConfirm,
                )
            }
            else -> {
                BelmeRiaExitDialog(
                    context = activity,
                    state = spec,
                    onContinue = activity.writingViewModel()::onExitContinue,
                    onConfirm = activity.writingViewModel()::onExitConfirm,
                )
            }
        }
    }
}
