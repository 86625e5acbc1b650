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
                // The view model is taken here, so the dialog keeps the one returned at creation
                // time. SessionDeferredAction 11/12 are its exit-continue and exit-confirm.
                val viewModel = activity.flashcardViewModel()
                BelmeRiaExitDialog(
                    context = activity,
                    state = spec,
                    onContinue = { SessionDeferredAction(viewModel, 11).invoke() },
                    onConfirm = { SessionDeferredAction(viewModel, 12).invoke() },
                )
            }
            else -> {
                // SessionDeferredAction 13/14 are the writing view model's exit-continue and
                // exit-confirm.
                val viewModel = activity.writingViewModel()
                BelmeRiaExitDialog(
                    context = activity,
                    state = spec,
                    onContinue = { SessionDeferredAction(viewModel, 13).invoke() },
                    onConfirm = { SessionDeferredAction(viewModel, 14).invoke() },
                )
            }
        }
    }
}
