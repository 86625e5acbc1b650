package app.reminder

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 0 (nothing in the tree creates it): the vocab-notebook debug launcher's target pick (BelmeRiaDebugLauncherActivity.openTarget(BelmeRiaDebugTarget); the activity in the tree has no openTarget and BelmeRiaDebugTarget is in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class BelmeRiaDebugTargetPickCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            0 -> {
                (boundReceiver as BelmeRiaDebugLauncherActivity).openTarget(p1 as BelmeRiaDebugTarget)
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
