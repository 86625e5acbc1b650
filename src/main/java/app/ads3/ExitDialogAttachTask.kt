package app.ads3

import android.view.View
import android.widget.FrameLayout

/**
 * Stage 0 of app.ads3.SuspendTask (ExitDialogState.attachView of the exit dialog's host view), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class ExitDialogAttachTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 0

    suspend fun run(): Any? = when (stage) {
        0 -> {
            ExitDialogState.attachView(second as ExitDialogState, receiver as FrameLayout, first as View)
            Unit
        }
        else -> Unit
    }
}
