/*
 * Runs one of the mode picker sheet's button actions, chosen by kind, and every branch goes
 * through the sheet's view model: 0 forwards a mode click, 1 continues into a course, 3 restores a
 * pending request, and any other value dismisses the picker.
 */
package vocab.notebook.dialog

import app.callbacks3.ActionCallback
import belmeria.OpenCourse
import belmeria.ReadyState

internal class ModePickerClickAction(
    private val kind: Int,
    private val sheet: BelmeRiaModePickerSheet,
) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> sheet.viewModel.onModeClicked()
            1 -> {
                val viewModel = sheet.viewModel
                // Continuing needs a ready state whose course is ready. Otherwise the click does
                // nothing and no analytics event is sent.
                val readyState = viewModel.uiState.value as? ReadyState ?: return
                val arg = readyState.arg
                if (!readyState.isCourseReady) return
                viewModel.analytics.safeTrackEvent(
                    "vnb_course_continue_click",
                    mapOf("course_id" to (arg.sourceId.orEmpty())),
                )
                viewModel.emitEvent(
                    OpenCourse(
                        arg.sourceId.orEmpty(),
                        arg.lessonId.orEmpty(),
                    ),
                )
            }

            // kind 2 moved to vocab.notebook.dialog.ModePickerDisplayConfirmAction (nothing creates it).
            3 -> sheet.viewModel.restorePendingRequest()
            else -> sheet.viewModel.dismissModePicker()
        }
    }
}
