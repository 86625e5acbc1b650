/*
 * Runs one test-mode menu action on a TestModeFragment, chosen by the integer kind given at
 * construction: confirming a local wipe, closing the screen, applying debug state, seeding the
 * server, deleting or exporting the test log, or resending the pending queue. Longer work goes
 * through host.viewModel, and its results come back to a GamificationStatsHandler whose kind
 * matches the result it reads. Both log branches touch the log file only while holding
 * logger.lock.
 */
package app.debug.testmode

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.debug.callback.TestModeCallback
import app.ads.factory.TestModeDialogClickListener
import app.callbacks3.ActionCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class GamificationMenuAction(private val host: TestModeFragment, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            /** Xác nhận trước khi xoá state gamification trên máy. */
            0 -> {
                // Nothing is wiped here; only the positive button continues, via
                // TestModeDialogClickListener kind 6, while the negative button just closes the
                // dialog.
                AlertDialog.Builder(host.requireContext())
                    .setTitle("Xoá sạch dữ liệu Gamification")
                    .setMessage(
                        "Xoá state, sổ ngày, mục tiêu chuỗi, cờ đã-mừng-chuỗi-đầu và hàng đợi chờ " +
                            "gửi trên MÁY NÀY. Không thể hoàn tác. Dữ liệu trên server không bị xoá."
                    )
                    .setPositiveButton("Xoá", TestModeDialogClickListener(host, 6))
                    .setNegativeButton("Huỷ", null)
                    .show()
            }

            1 -> host.dismiss()

            2 -> host.viewModel.applyDebugState(TestModeCallback(host, 19))

            /** Bơm state hiện tại lên server; nút bị khoá tới khi có kết quả. */
            3 -> {
                // Disabled so the seed can't be started twice; GamificationStatsHandler kind 2
                // enables it again on success and on failure.
                host.binding!!.btnSeedServer.isEnabled = false
                host.showToast("Đang bơm lên server…")
                host.viewModel.seedServer(GamificationStatsHandler(host, 2))
            }

            /** Xoá file log test. */
            4 -> {
                val logger = host.testLogger
                // Any failure while deleting is swallowed, so the log count refresh and the toast
                // run either way.
                runCatching {
                    synchronized(logger.lock) {
                        logger.getLogFile().delete()
                    }
                }
                host.refreshLogCount()
                host.showToast("Đã xoá log")
            }

            /** Chép log ra cache rồi mở hộp thoại share file đó. */
            5 -> {
                val logger = host.testLogger
                val file = runCatching {
                    logger.drain()
                    synchronized(logger.lock) {
                        // A missing or zero-length log yields null, as does any exception from
                        // drain or the copy, and null leads to the no-log toast.
                        if (logger.getLogFile().exists() && logger.getLogFile().length() != 0L) {
                            val exportDir = File(logger.context.cacheDir, "testlog")
                            // The stamp has one-second resolution, so two exports in the same
                            // second reuse one name and overwrite=true replaces the earlier copy.
                            val stamp = SimpleDateFormat("MMdd-HHmmss", Locale.US).format(Date())
                            val target = File(exportDir, "gamification-log-$stamp.txt")
                            logger.getLogFile().copyTo(target, overwrite = true)
                            target
                        } else {
                            null
                        }
                    }
                }.getOrNull()
                if (file == null) {
                    host.showToast("Chưa có dòng log nào để xuất")
                } else {
                    // If the fragment is detached, the export stops without a toast.
                    val context = host.context ?: return
                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(Intent.EXTRA_SUBJECT, "KotobaGo · log Gamification")
                        // The grant lets the chosen app read the content URI without needing
                        // storage permission.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    host.startActivity(Intent.createChooser(intent, "Xuất log Gamification"))
                }
            }

            /** Gửi lại các bản ghi đang chờ trong hàng đợi. */
            else -> host.viewModel.resendPendingQueue(GamificationStatsHandler(host, 1))
        }
    }
}
