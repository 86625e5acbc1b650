/*
 * Runs the bottom-sheet button chosen by actionId. A button may close the sheet, send a server
 * action through testDataViewModel, show a confirm or help dialog, or start the debug launcher
 * activity. Tier and flag are picked first in single-choice dialogs, whose DevDialogClickListener
 * writes the pick into testDataViewModel's uiState. Actions 1 and 7 build on that: action 1 sends
 * SetAccount with whatever tier was last picked, so the tier dialog must be used first to set
 * anything other than null.
 */
package app.reminder

import android.app.Activity
import android.content.Intent
import app.callbacks3.ActionCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ads.factory.TestModeDialogClickListener
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity
import syrevel.NoOps
import syrevel.SetAccount

class DevMenuAction(
    val fragment: BelmeRiaTestDataBottomSheet,
    val actionId: Int,
) : ActionCallback {

    override fun execute() {
        // actionId: mã nút trên bottom sheet; mã không khớp mở hộp chọn Gói
        when (actionId) {
            // Allowing state loss lets the sheet close even after its state has been saved.
            0 -> fragment.dismissAllowingStateLoss()

            1 -> {
                val viewModel = fragment.testDataViewModel
                // Sends the stored selection, so a null tier sends SetAccount(null). sendAction
                // ignores the tap while another request is running.
                viewModel.sendAction(SetAccount(viewModel.uiState.value.selectedTier))
            }

            // idx 2 falls into the listener's else branch, which stores the pick as selectedFlag.
            7 -> showChoiceDialog(
                title = "Cờ (set_words)",
                options = DebugFormatter.flags,
                labels = DebugFormatter.flags.map { DebugFormatter.flagStatusLabel(it) },
                selected = fragment.testDataViewModel.state.value.selectedFlag,
                idx = 2,
            )

            // Nothing is sent until the positive button is pressed. That button's listener is
            // built with the fragment and code 1, and the negative button only closes the dialog.
            2 -> MaterialAlertDialogBuilder(fragment.requireContext()).setTitle("Reset Sổ tay")
                .setMessage("Xoá toàn bộ Sổ tay + trạng thái Cách chơi của tài khoản này trên BE dev?")
                .setPositiveButton("Reset", TestModeDialogClickListener(fragment, 1))
                .setNegativeButton("Huỷ", null)
                .show()

            // NoOps only reads the current server state; its result becomes the summary.
            6 -> fragment.testDataViewModel.sendAction(NoOps)

            4 -> {
                // A null target still goes into the extra, so the launcher receives no screen
                // slug.
                launchDebugScreen(null)
            }

            5 -> {
                // Passes a fixed slug so the launcher opens the token preview directly.
                launchDebugScreen("qa-token-preview")
            }

            3 -> MaterialAlertDialogBuilder(fragment.requireContext()).setTitle("Hướng dẫn Test Mode Sổ tay")
                .setMessage(
                    """
                    • Hiện tab Sổ tay: ép hiện / ẩn tab Sổ tay. Mặc định = theo Remote Config.
                    • Mở khoá game (giả lập): chơi 4 game dù tài khoản đã hết lượt chơi thử, chỉ để kiểm giao diện game. Lượt mở trên server bằng một cách học khác (không trừ lượt), kết quả ván KHÔNG gửi lên server, "Chơi lại" / "Tiếp tục" dùng lại lượt cũ. Nhớ tắt khi test luồng lượt chơi thử / paywall.
                    • Mở lối vào màn (QA): mở nhanh từng màn của Sổ tay để kiểm.
                    • Xem token: xem màu, cỡ chữ ở chế độ sáng / tối.

                    DỮ LIỆU QA TRÊN BE — thao tác trên Sổ tay của tài khoản ĐANG ĐĂNG NHẬP, ở server app đang trỏ (bật Domain dev = DEV, tắt = PROD; đổi domain xong phải khởi động lại app).
                    • Đọc trạng thái: xem gói, lượt chơi thử, số từ… Không đổi dữ liệu.
                    • Tua N ngày: nhập 1–400, giả lập đã qua N ngày để có từ đến hạn ôn.
                    • Đặt từ đến hạn hôm nay: nhập vocabulary_id cách nhau dấu phẩy (vd 12,34), tối đa 200 id.
                    • Đặt trạng thái từ: dùng chung ô vocabulary_id ở trên. Nhập Bậc 0–5 và/hoặc due_in_days (0 = đến hạn hôm nay, âm = quá hạn, dương = hẹn sau N ngày), chọn Cờ (Hoàn tất / Đã thuộc / Chưa vào lịch ôn) rồi bấm. Ô trống hoặc "Cờ: không đổi" = giữ nguyên trên server. Vd xem mốc Hoàn tất: Bậc 5 + due_in_days 0, rồi Ôn tập bằng Luyện tập hoặc Luyện nói và trả lời đúng ngay lần đầu. Trạng thái từng từ vừa đặt hiện ở target_words.
                    • Đặt gói: chọn Gói (free / premium / platinum) rồi bấm Đặt gói để test quyền Sổ tay mà không cần mua thật. Chọn null để trở về gói thật. Không đổi gói đã mua trên Play Store.
                    • Reset Sổ tay: xoá toàn bộ Sổ tay + cờ "đã xem Cách chơi" của tài khoản. Không hoàn tác.

                    CHƯA ĐƯỢC CẤP QUYỀN?
                    Báo "Tài khoản ngoài whitelist dev tool" = tài khoản chưa được cấp quyền test (mọi nút ở khu Dữ liệu QA trên BE, kể cả Đặt gói). Hãy liên hệ team BE, gửi email tài khoản + server cần dùng (DEV hay PROD) để được thêm vào whitelist, rồi bấm lại Đọc trạng thái.
                    Báo "Server chưa bật dev tool" = server đang trỏ chưa có công cụ này — báo team BE.
                """.trimIndent()
                )
                .setPositiveButton("Đã hiểu", null).show()

            else -> showChoiceDialog(
                title = "Gói (set_account.tier)",
                options = DebugFormatter.tiers,
                labels = DebugFormatter.tiers.map { it?.value ?: "null (gỡ override)" },
                selected = fragment.testDataViewModel.state.value.selectedTier,
                idx = 0,
            )
        }
    }

    /**
     * Starts BelmeRiaDebugLauncherActivity, passing the target slug, which may be null, under a
     * fixed extra key.
     */
    private fun launchDebugScreen(target: String?) {
        val context = fragment.requireContext()
        val intent = Intent(context, BelmeRiaDebugLauncherActivity::class.java)
        intent.putExtra("extra_vocab_notebook_debug_target", target)
        // Android requires a new task when an activity is started from a non-Activity context, so
        // the flag is added only in that case.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        fragment.startActivity(intent)
    }

    /**
     * Shows labels beside options, index for index. The initially checked row is the index of
     * selected in options, and -1 (not found) leaves no row checked. Every dialog shares one
     * listener that receives options and idx, so the row index taken from which maps straight back
     * to the option.
     */
    private fun showChoiceDialog(title: String, options: List<*>, labels: List<String>, selected: Any?, idx: Int) {
        MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(title).setSingleChoiceItems(
            labels.toTypedArray(),
            options.indexOf(selected),
            DevDialogClickListener(fragment, options, idx)
        ).show()
    }
}
