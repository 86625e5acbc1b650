/*
 * Handles three kinds of callback for the lesson screen: a fragment result that picks a pause
 * mode, a user action chosen by `branch`, and a boolean activity result. A pause result is mapped
 * to an `IntervalOption` and written into the platinum view model's saved state. The sheet is then
 * hidden, the choice is logged and saved in the background, and the current speaking question is
 * skipped. `execute` runs one of four actions: back, text-style dialog, a JSON dump of the current
 * question, or options. The activity result goes straight to the speech controller's
 * microphone-permission handler.
 */
package app.lesson5

import android.graphics.Typeface
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import app.ai.DialogClickListener
import app.callbacks3.ActionCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.pronunciation2.IntervalOption
import app.settings2.TextStyleDialog
import app.util5.AppUtils
import app.toast.ToastType
import app.util6.DataUtils
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.google.gson.GsonBuilder
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import kotlinx.coroutines.launch

class LessonActionHandler(
    val activity: LessonActivity,
    val branch: Int,
) : ActionCallback, FragmentResultListener, ActivityResultCallback<Boolean> {
    /**
     * A missing or unknown "mode" leaves `mode` null, so the result is ignored and no state
     * changes.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val modeName = result.getString("mode")
        val mode = if (modeName != null) {
            // The match is by exact enum constant name, not by `trackingName`.
            IntervalOption.entries.firstOrNull { it.name == modeName }
        } else {
            null
        }
        if (mode != null) {
            val vm = activity.platinumViewModel
            val handle = vm.savedState
            vm.awaitingPauseChoice = false
            // One timestamp feeds both the saved-state entry and `savePauseMode`, so both record
            // the same instant.
            val now = vm.clock.currentServerTimeMillis()
            // Ordinal 0 stores the pause start time and ordinal 1 stores a flag; any further
            // constant throws, so a new `IntervalOption` entry needs its own branch here.
            when (mode.ordinal) {
                0 -> handle["ptc_p6_pause_started"] = now
                1 -> handle["ptc_p6_pause_lesson"] = true
                else -> throw NoWhenBranchMatchedException()
            }
            vm.pauseSheetVisible.value = false
            vm.analytics.sendEvent("ptc_speak_pause_confirm", mapOf("mode" to mode.trackingName))
            // The save runs in `appScope` without being awaited, so the skip below may happen
            // before it finishes.
            vm.appScope.launch {
                vm.savePauseMode(mode, now)
            }
            activity.onSpeakingSkipClick(activity.lessonViewModel.currentQuestion()?.questionId)
        }
    }
    override fun execute() {
        val c = activity
        when (branch) {
            0 -> {
            c.onBackClick()
            return Unit
        }
            1 -> {
            // `LessonSupplier` branch 1 calls `refreshSettingDisplay`, which is the callback the
            // dialog gets.
            TextStyleDialog(c, LessonSupplier(c, 1)).show()
            return Unit
        }
            2 -> {
            val question = c.lessonViewModel.currentQuestion()
            // With no current question, an error toast is shown instead of the dialog.
            if (question == null) {
                AppUtils.showStyledToast(c, "Không có dữ liệu câu hỏi", ToastType.ERROR)
                return Unit
            }
            val json = GsonBuilder()
                .setPrettyPrinting()
                .create()
                .toJson(question)
            // 16 sdp is converted to pixels and truncated to an Int for equal padding on all
            // sides.
            val padding = DataUtils.run { (16).sdpToPixels(c) }.toInt()
            val textView = TextView(c).apply {
                text = json
                setTextIsSelectable(true)
                typeface = Typeface.MONOSPACE
                setPadding(padding, padding, padding, padding)
            }
            // The ScrollView lets long JSON scroll inside the dialog.
            val scrollView = ScrollView(c).apply {
                addView(textView)
            }
            val dialog = MaterialAlertDialogBuilder(c)
                .setTitle("JSON câu hỏi")
                .setView(scrollView)
            // The positive button's listener receives the same JSON string the dialog shows.
            dialog.setPositiveButton("Copy", DialogClickListener(7, c, json))
            dialog.setNegativeButton("Đóng", null)
            dialog.show()
            return Unit
        }
            else -> {
            // Any `branch` other than 0, 1 or 2 opens the options.
            c.onOptionsClick()
            return Unit
        }
        }
    }
    override fun onActivityResult(result: Boolean) {
        activity.speechController.onMicPermissionResult(result)
    }
}
