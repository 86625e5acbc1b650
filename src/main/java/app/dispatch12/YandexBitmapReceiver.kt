package app.dispatch12

import android.graphics.Bitmap
import yads.ImageTarget
import yads.UiPackage

/**
 * Moved from [CallbackRunner] (app.dispatch12): Yandex Ads' bitmap receiver (deliverBitmap), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class YandexBitmapReceiver(val kind: Int, val target: Any?, val payload: Any?) {

    fun deliverBitmap(bitmap: Bitmap) {
        UiPackage.applyBitmap(target as ImageTarget?, payload as UiPackage?, bitmap)
    }
}
