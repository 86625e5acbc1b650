package app.tasks

import app.lesson2.TestOutDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Content steps launched from screens; [kind] picks the step. Kind 25 is TestOutDialog's last step:
 * the test-out's questions ([payload]) are fetched and any audio of theirs is on the device, so the
 * sheet hands over to the test-out (its dismiss listener opens the test, which reads the questions
 * by the same ids) and closes; a sheet no longer attached does nothing.
 */
class ContentTask(
    private val owner: Any?,
    private val payload: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            25 -> {
                val dialog = owner as TestOutDialog
                if (!dialog.isAdded) return
                dialog.onDismissListener?.invoke()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
