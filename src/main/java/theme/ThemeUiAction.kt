package theme

import app.popup2.MelraTecDialog
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import java.io.File

/**
 * Run on the theme gallery's UI thread when a downloaded theme archive has been unpacked (kind 2):
 * the archive at [zipPath] is removed, the theme's row shows done (200) or failed (-1), the queue
 * head is dropped and the next queued theme starts, as ThemeDownloadListener.error does on failure.
 */
class ThemeUiAction(
    private val dialog: MelraTecDialog,
    private val success: Boolean,
    private val zipPath: String,
    private val theme: AppThemeObject,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val zip = File(zipPath)
        if (zip.exists()) zip.delete()
        dialog.updateProgress(if (success) 200 else -1, theme.id)
        if (dialog.pendingThemes.isNotEmpty()) dialog.pendingThemes.removeAt(0)
        dialog.downloading = false
        dialog.downloadNextTheme()
    }
}
