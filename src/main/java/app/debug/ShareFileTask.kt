package app.debug
import com.belmevex.heyjapan.R

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.debug2.JsonExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// hàm suspend share JSON qua chooser Android — tạo intent qua exporter trên IO rồi mở chooser để user chọn app nhận
suspend fun shareFileTask(ctx: Context, fragment: DetailSheet.ExportFragment) {
    val fileName = DetailSheet.ExportFragment.buildFileName(fragment)
    val content = fragment.content
    // Null counts as failure.
    val intent = withContext(Dispatchers.IO) { JsonExporter.shareAsFile(ctx, fileName, content) }
    if (!fragment.isAdded) return
    if (intent == null) {
        Toast.makeText(ctx, R.string.share_failed, Toast.LENGTH_SHORT).show()
        return
    }
    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_via)))
}
