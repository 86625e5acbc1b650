/*
 * Handles the export buttons, each bound to one action code, by acting on the formatted text held
 * in the fragment's content field. Every action first refuses empty content with a toast. Copy
 * works synchronously on the main thread. Share and save write a file through JsonExporter on the
 * IO dispatcher and name it with ExportFragment.buildFileName. They treat a null result as failure
 * and show nothing if the fragment was detached meanwhile.
 */
package app.debug
import com.belmevex.heyjapan.R

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.debug2.JsonExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// action: 0 = copy to clipboard, 1 = share as file, otherwise save to downloads
internal class ExportClickListener(
    private val fragment: DetailSheet.ExportFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // requireContext throws if the fragment is detached, unlike the nullable context
                // checks used by the other two actions.
                val ctx = fragment.requireContext()
                if (fragment.content.isEmpty()) {
                    Toast.makeText(ctx, R.string.watch_empty, Toast.LENGTH_SHORT).show()
                    return
                }
                // The clip label is descriptive metadata only; the clipboard text is the formatted
                // content itself.
                val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        "debug_api_response",
                        fragment.content
                    )
                )
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.network_log_detail_copy_done,
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> {
                val ctx = fragment.context
                if (ctx == null) return

                if (fragment.content.isEmpty()) {
                    Toast.makeText(ctx, R.string.watch_empty, Toast.LENGTH_SHORT).show()
                    return
                }

                // Launching in the fragment's lifecycleScope cancels the write if the fragment is
                // destroyed before it finishes.
                fragment.lifecycleScope.launch {
                    val fileName = DetailSheet.ExportFragment.buildFileName(fragment)
                    val file = withContext(Dispatchers.IO) {
                        JsonExporter.writeToTextFile(ctx, fileName, fragment.content)
                    }
                    // The check runs after the IO work, because the fragment may have been
                    // detached while the file was being written.
                    if (!fragment.isAdded) return@launch

                    if (file != null) {
                        JsonExporter.share(ctx, file, "application/json")
                    } else {
                        Toast.makeText(
                            ctx,
                            R.string.watch_error_export_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> {
                val ctx = fragment.context
                if (ctx == null) return

                if (fragment.content.isEmpty()) {
                    Toast.makeText(ctx, R.string.watch_empty, Toast.LENGTH_SHORT).show()
                    return
                }

                fragment.lifecycleScope.launch {
                    val fileName = DetailSheet.ExportFragment.buildFileName(fragment)
                    // A non-null path is shown to the user in the success toast; null takes the
                    // failure branch.
                    val path = withContext(Dispatchers.IO) {
                        JsonExporter.saveTextToDownloads(ctx, fileName, fragment.content)
                    }
                    if (!fragment.isAdded) return@launch

                    if (path != null) {
                        Toast.makeText(
                            ctx,
                            fragment.getString(R.string.export_save_done, path),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            ctx,
                            R.string.export_save_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
