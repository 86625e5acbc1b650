package app.gamification.share

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.debug.testmode.GamificationShareBottomSheet
import app.util4.CommonUtils
import com.belmevex.heyjapan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies the rendered share card into the gallery and tells the sheet how it went. */
object ShareImageSaver {

    /**
     * Reads the PNG behind [uri] and writes it to the gallery under a timestamped name. Runs on the
     * caller's dispatcher; the toast is shown on the main thread.
     */
    suspend fun save(context: Context, uri: Uri, sheet: GamificationShareBottomSheet) {
        val saved = try {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                false
            } else {
                val ok = CommonUtils.saveBitmapToGallery(context, bitmap, "streak_" + System.currentTimeMillis() + ".png")
                bitmap.recycle()
                ok
            }
        } catch (e: Exception) {
            false
        }
        withContext(Dispatchers.Main) {
            sheet.showToast(if (saved) R.string.save_successfully else R.string.share_failed_toast)
        }
    }
}
