package app.debug
import com.belmevex.heyjapan.R

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.debug2.JsonExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ClickListener cho action — nút đóng / copy / share (via chooser) / save (lưu file)
class ActionClickListener(private val fragment: DebugQuestionFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 closes, 1 copies, 2 shares, and any other value saves, so the save button's 3 lands in
        // else.
        when (action) {
            // đóng fragment
            0 -> fragment.dismiss()
            // copy JSON vào clipboard
            1 -> {
                val ctx = fragment.requireContext()
                val json = fragment.getJson()
                val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("debug_question", json))
                Toast.makeText(fragment.requireContext(), R.string.debug_question_copied, Toast.LENGTH_SHORT).show()
            }
            // click share: chia sẻ JSON qua chooser
            2 -> {
                // bỏ qua nếu fragment không còn context
                val ctx = fragment.getContext() ?: return
                val json = fragment.getJson()
                // Empty JSON is never exported; share and save show the same no-content message.
                if (json.isEmpty()) {
                    Toast.makeText(ctx, R.string.no_content_to_share, Toast.LENGTH_SHORT).show()
                    return
                }
                // lifecycleScope cancels this work if the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    val fileName = DebugQuestionFragment.buildFileName(fragment)
                    // tạo intent qua JsonExporter
                    // null is treated as failure here and in the save branch.
                    val intent = withContext(Dispatchers.IO) { JsonExporter.shareAsFile(ctx, fileName, fragment.getJson()) }
                    // check isAdded
                    if (!fragment.isAdded) return@launch
                    // nếu không tạo được intent
                    if (intent == null) {
                        Toast.makeText(ctx, R.string.share_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        fragment.startActivity(
                            Intent.createChooser(intent, fragment.getString(R.string.share_via))
                        )
                    }
                }
            }
            else -> {
                // click save: lưu file JSON rồi báo đường dẫn
                // bỏ qua nếu fragment không còn context
                val ctx = fragment.getContext() ?: return
                val json = fragment.getJson()
                if (json.isEmpty()) {
                    Toast.makeText(ctx, R.string.no_content_to_share, Toast.LENGTH_SHORT).show()
                    return
                }
                // luồng IO lưu file qua JsonExporter
                fragment.lifecycleScope.launch {
                    val fileName = DebugQuestionFragment.buildFileName(fragment)
                    val path = withContext(Dispatchers.IO) { JsonExporter.saveToDownloads(ctx, fileName, fragment.getJson()) }
                    // kiểm tra fragment vẫn tồn tại
                    if (!fragment.isAdded) return@launch

                    // ghi file bị lỗi
                    if (path == null) {
                        Toast.makeText(ctx, R.string.share_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        // A long toast is used because it shows the saved path.
                        Toast.makeText(ctx, fragment.getString(R.string.saved_to_path, path), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
