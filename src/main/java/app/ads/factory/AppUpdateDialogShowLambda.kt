package app.ads.factory

import android.app.Activity
import android.content.Context
import app.actions.ContextAction
import app.tasks.AppUpdateUiModel
import app.tasks.AppUpdateViewModel
import app.updatedialog.AppUpdateDialog

/**
 * Kind 28 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class AppUpdateDialogShowLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            28 -> {
                val context = first as Context
                val viewModel = second as AppUpdateViewModel
                val update = p0 as AppUpdateUiModel?
                if (update != null) {
                    val activity = context as? Activity
                    // Non-activity contexts always show the dialog. A finishing or destroyed
                    // activity skips it and leaves pendingUpdate set.
                    if (activity == null || !activity.isFinishing && !activity.isDestroyed) {
                        // The pending update is cleared before showing, so the same update does
                        // not open a second dialog.
                        viewModel.pendingUpdate.value = null
                        val onAction = ContextAction(context, 14)
                        AppUpdateDialog(context, update, onAction).show()
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
