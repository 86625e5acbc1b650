package app.task2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import app.functions.ApiInterceptor
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.Callable

// Runs one of several background jobs, chosen by callableType.
class BackgroundWorker(constructorValue: Any?, @JvmField val callableType: Int) :
    Callable<Any?>, ApiInterceptor {

    /**
     * Holds the job's input. Its required class depends on callableType, and a mismatch throws
     * ClassCastException.
     */
    @JvmField
    val instance: Any?

    constructor(view: View) : this(WeakReference(view), 4)

    init {
        this.instance = constructorValue
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        var resultObject: Any? = null
        when (this.callableType) {
            // Kind 0 (library role: Adjust SDK's callable wrapper logging through AdjustFactory's logger) left out.
            1 -> {
                var bitmap = BitmapFactory.decodeStream(
                    FirebasePerfUrlConnection.openStream(this.instance as URL),
                )
                // 160 is the medium-density baseline, so one bitmap pixel is drawn as one dp.
                bitmap.density = 160
                return BitmapDrawable(Resources.getSystem(), bitmap)
            }

            2 -> {
                return this.instance
            }

            // Kind 3 (library role: a disk LRU cache's journal trim/rebuild over its internal fields) left out.
            4 -> {
                var computedViewResult = "";
                // this.instance is a weak ref
                val viewRef = this.instance as WeakReference<*> as WeakReference<View?>
                var view: View? = viewRef.get()
                val viewWidth = view?.width ?: 0
                val viewHeight = view?.height ?: 0
                // If the view was collected or has zero width or height, the result is an empty
                // string.
                if (viewHeight != 0 && viewWidth != 0) {
                    // RGB_565 uses 2 bytes per pixel and has no alpha. For example, a 1080×1920
                    // view takes 4,147,200 bytes.
                    val bitmap = Bitmap.createBitmap(
                        viewWidth,
                        viewHeight,
                        Bitmap.Config.RGB_565
                    )
                    view?.draw(Canvas(bitmap))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // JPEG quality is 10 on a 0–100 scale, so output is small and coarse.
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        10,
                        byteArrayOutputStream
                    )

                    // NO_WRAP keeps the Base64 text on one line.
                    computedViewResult = Base64.encodeToString(
                        byteArrayOutputStream.toByteArray(),
                        Base64.NO_WRAP
                    )

                }
                resultObject = computedViewResult
                return resultObject
            }

            // Kind 5 (library role: Firebase Analytics' obfuscated internals) and the else branch (library role:
            // AndroidX Loader's LoadTask doInBackground) left out.
        }
        return resultObject
    }

    /**
     * The argument is ignored, and the constructor value is always returned.
     */
    override fun apply(t: Any?): Any? {
        return this.instance
    }
}
