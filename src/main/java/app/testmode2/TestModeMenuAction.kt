/*
 * Runs one entry of the test-mode menu, chosen by the action code fixed at construction, against
 * its TestModeActivity. Many codes start another debug activity or show a bottom sheet through the
 * activity's fragment manager, guarded by two checks: no show after the state is saved, and none
 * while a fragment with that tag exists. Other codes finish the activity, open a single-choice
 * picker whose selection goes to DialogClickListener, or work with the IAP debug log. Log work
 * runs as tasks on DebugLogger's executor, and execute blocks on each task for up to one second.
 */
package app.testmode2

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.ads.factory.BannerPickerDialog
import app.ads.factory.TestModeDialog
import app.ads.factory.TestModeDialogClickListener
import app.ai.DialogClickListener
import app.ai.PlatinumSampleFragment
import app.callbacks3.ActionCallback
import app.dialog.actions.StudyMenuFragment
import app.dispatch13.DispatchingAction
import app.email.EmailDialogFragment
import app.email.ReviewSettingsDialog
import app.email.TestModeDialogFragment
import app.email.VoucherAdminFragment
import app.functions2.ArgumentTask
import app.functions2.IndexedTask
import app.progress2.CourseLevel
import app.progress2.HomeUiStyle
import app.reminder.BelmeRiaTestDataBottomSheet
import audio.DebugLogger
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestKindFilterActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class TestModeMenuAction(val activity: TestModeActivity, val action: Int) : ActionCallback {

    /**
     * Codes 0 to 19 have their own branches (8 does nothing); any other value, including a
     * negative one, falls through to the auto-login email sheet.
     */
    override fun execute() {
        when (action) {
            0 -> activity.finish()
            1 -> exportIapLog()
            2 -> {
                val logFile = DebugLogger.logFile
                // The toast below is shown whether or not the task ran or finished in time,
                // because runCatching swallows a timeout or a task failure.
                if (logFile != null) {
                    runCatching {
                        DebugLogger.executor.submit(ArgumentTask(logFile, 7)).get(1000L, TimeUnit.MILLISECONDS)
                    }
                }
                Toast.makeText(
                    activity,
                    "Đã xoá log IAP. Thao tác lại kịch bản để ghi phiên mới.",
                    Toast.LENGTH_SHORT
                ).show()
            }

            3 -> {
                val levels = CourseLevel.allLevels.toTypedArray()
                // A null selection falls back to CourseLevel.DEFAULT_LEVEL; if the current value
                // is not in allLevels, indexOf gives -1 and no row starts checked.
                val current = activity.testModeViewModel.selectedPreset.value ?: CourseLevel.DEFAULT_LEVEL
                // The listener gets the same array that supplies the labels, so a tapped index
                // maps straight back to its CourseLevel.
                AlertDialog.Builder(activity)
                    .setTitle("Chuỗi ngày & nước (giả lập)")
                    .setSingleChoiceItems(
                        levels.map { it.label }.toTypedArray(),
                        levels.indexOf(current),
                        DialogClickListener(6, activity, levels)
                    )
                    .show()
            }

            4 -> {
                val styles = HomeUiStyle.allStyles.toTypedArray()
                // Same pattern as the level picker: a null engine value falls back to
                // HomeUiStyle.DEFAULT, and the labels come from TestModeActivity.styleName in the
                // same order as the styles array.
                val current = activity.testModeViewModel.speechEngine.value ?: HomeUiStyle.DEFAULT
                AlertDialog.Builder(activity)
                    .setTitle("Speech engine")
                    .setSingleChoiceItems(
                        styles.map { TestModeActivity.styleName(it) }.toTypedArray(),
                        styles.indexOf(current),
                        DialogClickListener(5, activity, styles)
                    )
                    .show()
            }

            5 -> {
                val resultIntent = Intent()
                resultIntent.putExtra("RESULT_DONE", true)
                // setResult must come before finish, otherwise the caller would not receive
                // RESULT_OK with the RESULT_DONE extra.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            6 -> {
                with(activity) {
                    // lastSync is set before the coroutine starts, so a second tap does not launch
                    // another saveVISTATE; once true, this branch never sets it back.
                    if (testModeViewModel.lastSync.value != true) {
                        testModeViewModel.lastSync.value = true
                        // viewModelScope ties the save to the view model, so it goes on while the
                        // sheet opens and is cancelled only when the view model is cleared.
                        testModeViewModel.viewModelScope.launch {
                            testModeViewModel.saveVISTATE()
                        }
                    }
                    // show() commits a fragment transaction, which throws IllegalStateException
                    // once the state has been saved; the later sheet branches use the same guard.
                    if (!supportFragmentManager.isStateSaved) {
                        val vcMails = supportFragmentManager.findFragmentByTag(
                            "TestModeVoucherListBottomSheet"
                        )
                        // The tag lookup stops a further tap from adding another copy while one is
                        // attached; show must use the same tag so later lookups find it.
                        if (vcMails == null) {
                            VoucherAdminFragment().show(
                                supportFragmentManager,
                                "TestModeVoucherListBottomSheet"
                            )
                        }
                    }
                }
            }

            7 -> {
                val info = activity.testModeViewModel.currentPurchase.value
                // Without a current purchase this branch does nothing: no dialog and no message.
                if (info != null) {
                    val productId = info.productId
                    // Only the positive button acts, through TestModeDialogClickListener with code
                    // 7; the null negative listener just lets that button dismiss the dialog.
                    AlertDialog.Builder(activity)
                        .setTitle("Reset gói trọn đời")
                        .setMessage(
                            "Consume \"$productId\" để thu hồi quyền sở hữu trên store, cho phép mua lại. Chỉ dùng để test."
                        )
                        .setPositiveButton("Reset", TestModeDialogClickListener(activity, 7))
                        .setNegativeButton("Huỷ", null)
                        .show()
                }
            }

            // 8 (the gamification test-data sheet) moved to app.testmode2.GamificationTestDataMenuKind: its sheet,
            // app.debug.testmode.TestModeFragment, is left out.
            8 -> {}

            9 -> {
                with(activity) {
                    if (!supportFragmentManager.isStateSaved) {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("TestModeCoursePronunciationBottomSheet")
                        if (fragment == null) {
                            ReviewSettingsDialog().show(
                                supportFragmentManager,
                                "TestModeCoursePronunciationBottomSheet"
                            )
                        }
                    }
                }
            }

            10 -> {
                with(activity) {
                    val fragment = BelmeRiaTestDataBottomSheet()
                    if (!supportFragmentManager.isStateSaved) {
                        val vcMails =
                            supportFragmentManager.findFragmentByTag("BelmeRiaTestDataBottomSheet")
                        if (vcMails == null) {
                            fragment.show(supportFragmentManager, "BelmeRiaTestDataBottomSheet")
                        }
                    }
                }
            }

            11 -> {
                with(activity) {
                    if (!supportFragmentManager.isStateSaved) {
                        // The tags here differ from the fragment class names; lookups key only on
                        // the tag string, so any other code searching for this sheet must use the
                        // same text.
                        val vcMails =
                            supportFragmentManager.findFragmentByTag("EventBlackFridayTestDataBottomSheet")
                        if (vcMails == null) {
                            StudyMenuFragment().show(
                                supportFragmentManager,
                                "EventBlackFridayTestDataBottomSheet"
                            )
                        }
                    }
                }
            }

            12 -> {
                val fm = activity.supportFragmentManager
                if (!fm.isStateSaved) {
                    val vcMails = fm.findFragmentByTag("PlatinumTouchpointTestDataSheet")
                    if (vcMails == null) {
                        PlatinumSampleFragment().show(fm, "PlatinumTouchpointTestDataSheet")
                    }
                }
            }

            13 -> {
                with(activity) {
                    if (!supportFragmentManager.isStateSaved) {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("TestModeDebugBubbleBottomSheet")
                        if (fragment == null) {
                            TestModeDialogFragment().show(
                                supportFragmentManager,
                                "TestModeDebugBubbleBottomSheet"
                            )
                        }
                    }
                }
            }

            14 -> {
                // Codes 14, 15, 16 and 19 each start an explicit intent with no extras or flags
                // and do not finish the test-mode screen.
                activity.startActivity(Intent(activity, TestKindFilterActivity::class.java))
            }

            15 -> {
                activity.startActivity(Intent(activity, TestWritingActivity::class.java))
            }

            16 -> {
                activity.startActivity(Intent(activity, ReportListActivity::class.java))
            }

            17 -> {
                with(activity) {
                    if (!supportFragmentManager.isStateSaved) {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("FakeSaleBottomSheet")
                        if (fragment == null) {
                            TestModeDialog().show(
                                supportFragmentManager,
                                "FakeSaleBottomSheet"
                            )
                        }
                    }
                }
            }

            18 -> {
                with(activity) {
                    if (!supportFragmentManager.isStateSaved) {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("FakeBannerCarouselBottomSheet")
                        if (fragment == null) {
                            BannerPickerDialog().show(
                                supportFragmentManager,
                                "FakeBannerCarouselBottomSheet"
                            )
                        }
                    }
                }
            }

            19 -> {
                activity.startActivity(Intent(activity, FakeConfigActivity::class.java))
            }

            else -> {
                with(activity) {
                    if (!supportFragmentManager.isStateSaved) {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("TestModeAutoLoginBottomSheet")
                        if (fragment == null) {
                            EmailDialogFragment().apply {
                                // this@with is the activity, so DispatchingAction with code 27
                                // runs against it when the email sheet is dismissed.
                                onDismissCallback = DispatchingAction(this@with, 27)
                            }.show(
                                supportFragmentManager,
                                "TestModeAutoLoginBottomSheet"
                            )
                        }
                    }
                }
            }
        }
    }

    // ====== Xuất log IAP =========================================================

    /**
     * Gửi file log IAP qua share sheet của Android.
     * Nếu chưa có log thì chỉ hiện thông báo hướng dẫn.
     */
    private fun exportIapLog() {
        // A null file means either that no log exists or that the copy step failed or timed out;
        // both end in the same hint toast.
        val file = fetchIapLogFile()
        if (file == null) {
            Toast.makeText(
                activity,
                "Chưa có log. Bật \"Ghi log IAP ra file\", khởi động lại app rồi thao tác lại kịch bản.",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            activity, "com.belmevex.heyjapan.fileprovider", file
        )
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "HeyJapan · log IAP")
            // The read grant lets the chosen receiver open the content URI without file
            // permissions of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, "Xuất log IAP"))
    }

    // Mỗi tác vụ trên executor của logger được chờ tối đa 1 giây; lỗi thì bỏ qua.
    private fun fetchIapLogFile(): java.io.File? {
        // With no configured log file there is nothing to export, so the method returns null
        // before using the executor.
        val src = DebugLogger.logFile ?: return null
        runCatching {
            // This task is waited on before the copy is submitted, so its work is done unless the
            // wait timed out; a timeout is ignored and the copy still goes ahead.
            DebugLogger.executor.submit(IndexedTask(15)).get(1000L, TimeUnit.MILLISECONDS)
        }
        // Locale.US keeps the stamp in ASCII digits on any device: month, day, dash, then hour,
        // minute and second, so month 3, day 5 at 14:07:09 gives 0305-140709.
        val today = SimpleDateFormat("MMdd-HHmmss", Locale.US)
            .format(Date())
        // getOrNull turns a timeout, a task failure, a null result or a non-File result into null,
        // because the last two fail the cast.
        return runCatching {
            // The task gets the source log and the timestamp, and whatever it returns is used as
            // the file to share.
            DebugLogger.executor.submit(
                app.component.BackgroundTask(10, src, today)
            ).get(1000L, TimeUnit.MILLISECONDS) as File
        }.getOrNull()
    }

}
