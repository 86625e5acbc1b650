package app.debug

import com.belmevex.heyjapan.databinding.FragmentNetworkLogExportBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// hàm suspend lấy nội dung và hiển thị — tính nội dung trên Default dispatcher, rồi mới gán text vào textView
suspend fun loadFileText(fragment: DetailSheet.ExportFragment, sb: FragmentNetworkLogExportBinding, title: String, filePath: String) {
    // chạy trên Default dispatcher để không treo UI
    // An unreadable or missing file gives empty content, which shows the title below.
    val content = withContext(Dispatchers.Default) {
        runCatching { java.io.File(filePath).readText() }.getOrDefault("")
    }

    // cache nội dung lại để share dùng lại
    fragment.content = content

    // check isAdded trước khi đụng view
    if (!fragment.isAdded) return

    // giới hạn hiển thị tối đa 100000 ký tự
    val displayContent = when {
        content.isEmpty() -> title  // nội dung rỗng thì hiện tiêu đề
        // Past 100,000 characters only the first 100,000 are shown, plus a note. For example,
        // 150,000 characters shows 100,000 and reports 50,000 cut. fragment.content keeps the full
        // text.
        content.length > 100_000 -> {
            val remaining = content.length - 100_000
            "${content.substring(0, 100_000)}\n\n…[đã cắt bớt $remaining ký tự — bấm Copy để lấy đầy đủ]"
        }
        else -> content
    }
    sb.textView.text = displayContent
}
