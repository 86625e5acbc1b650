package vocab.notebook.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine blocks of the add-word form sheet.
 *
 * - "uiState" — renders the entry, collections, favorite hint and save button.
 * - "event" — Done → fragment result + dismiss; ShowToast → toast; ShowPaywall → paywall
 *   sheet; ShowLoginGate → login gate; Dismiss → dismiss alone.
 */
val BelmeRiaAddWordFormBottomSheet.formObservingLambda: List<suspend (CoroutineScope) -> Unit>
    get() = listOf(

        // uiState — renders the entry, collections, favorite hint and save button
        { _ ->
            viewModel.uiState.collect(FormCollector(0, this@formObservingLambda))
        },

        // eventFlow — one-shot events of the form
        { _ ->
            viewModel.eventFlow.collect(FormCollector(1, this@formObservingLambda))
        },

        // Runs while the view is at least started.
        { _ ->
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }

        }
    )

/** The block of [formObservingLambda] at [kind] (0 UI state, 1 events). */
class FormObservingLambda(
    private val sheet: BelmeRiaAddWordFormBottomSheet,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheet.formObservingLambda[kind](scope)
}
