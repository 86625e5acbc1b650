package app.ai

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import app.progress2.CourseLevel
import app.progress2.HomeUiStyle
import app.report3.Report
import report.ReportSource
import app.util5.AppUtils
import app.toast.ToastType
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout

// Dialog item click handler shared by several screens; kind selects the screen-specific action.
class DialogClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : DialogInterface.OnClickListener {
    /**
     * which is the clicked item index. It indexes the payload options, arrays or lists directly.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Kind 0 passes the clicked option's action to the fragment, which runs it.
            0 -> (target as PlatinumSampleFragment).dispatchAction(
                (payload as ChoiceItem).options[which].action
            )

            // Kind 1 was a library role that R8 merged into this class, left to its library: OneSignal's
            // Google Play services upgrade prompt (its dialog's "update" button sends the
            // GoogleApiAvailability resolution intent, request code 9000). That class lives in
            // OneSignal's notifications module, which is not on the class path, and no app code
            // builds this listener with kind 1.

            // kind 1 moved to app.ai.GoogleServicesDialogChoice (nothing creates it).
            // kind 2 moved to app.ai.TestModeConfigDialogChoices (nothing creates it): set the open-score-dialog option on another version's TestModeFragment view model (configLiveData)

            // kind 3 moved to app.ai.TestModeConfigDialogChoices (nothing creates it): set the test gamification level on another version's TestModeFragment view model (configLiveData)

            4 -> with(target as ReportListActivity) {
                val report = payload as Report
                dialog.dismiss()
                val reportType = report.reportType
                // USER reports live on tab 0 and every other owner on tab 1.
                val tabIndex = if (reportType.source == ReportSource.USER) 0 else 1
                (binding.tabContainer as TabLayout).getTabAt(tabIndex)?.select()
                // The chip is matched by identity of its tag with reportType. With no match, no
                // chip changes.
                (binding.tagGroup as ChipGroup).run {
                    (0..<childCount).firstNotNullOfOrNull {
                        (getChildAt(it) as? Chip)?.takeIf { chip -> chip.tag === reportType }
                    }
                }?.isChecked = true
                // The detail opens only after the tab and chip reflect this report.
                openReportDetail(report)
            }

            5 -> (target as TestModeActivity).testModeViewModel.selectSpeechEngine(
                (payload as Array<HomeUiStyle>)[which]
            ).also { dialog.dismiss() }

            6 -> (target as TestModeActivity).testModeViewModel.selectPreset(
                (payload as Array<out CourseLevel>)[which]
            ).also { dialog.dismiss() }

            else -> (target as LessonActivity).run {
                // Every kind not listed above copies the payload string to the clipboard.
                val clip = ClipData.newPlainText("question_json", payload as String)
                // Without a clipboard service the copy is skipped, but the toast still shows.
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(clip)
                AppUtils.showStyledToast(this, "Đã copy JSON", ToastType.SUCCESS, 60)
            }
        }
    }
}
