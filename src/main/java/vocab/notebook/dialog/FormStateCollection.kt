package vocab.notebook.dialog

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the add-word form sheet's collection blocks ([formObservingLambda]: UI state, one-shot
 * events, the started-lifecycle block), each in its own coroutine, and returns when all of them
 * have ended or the caller's scope is cancelled.
 */
suspend fun collectFormState(sheet: BelmeRiaAddWordFormBottomSheet) {
    coroutineScope {
        sheet.formObservingLambda.forEach { block -> launch { block(this) } }
    }
}
