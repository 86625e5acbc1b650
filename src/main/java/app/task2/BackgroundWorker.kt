package app.task2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import app.diskcache.JournaledCache
import app.interceptors.ApiInterceptor
import app.loader.LoadTask
import com.adjust.sdk.AdjustFactory
import com.google.firebase.analytics.FirebaseAnalytics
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
            // Any Throwable from the wrapped callable is logged and turned into a null result.
            0 -> {
                try {
                    return (this.instance as Callable<*>).call()
                } catch (throwable: Throwable) {
                    AdjustFactory.getLogger().error(
                        "Callable error [%s] of type [%s]",
                        throwable.message,
                        throwable.javaClass.canonicalName,
                    )
                    return null
                }
            }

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

            3 -> {
                val cache = this.instance as JournaledCache
                // Locks on the cache so trim and rebuild don't interleave with other code
                // synchronized on it. Nothing happens while journal is null.
                synchronized(cache) {
                    cache.journal?.let {
                        cache.trim()
                        if (cache.shouldRebuild()) {
                            cache.rebuild()
                            // The operation counter restarts at zero after each rebuild.
                            cache.operationCount = 0
                        }
                    }
                }
                return null
            }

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

            5 -> {
                return (this.instance as FirebaseAnalytics).a.zzG()
            }

            else -> {
                val task = this.instance as LoadTask
                // The task is marked started before any loading begins.
                task.started.set(true)
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    resultObject = task.loader.onLoadInBackground()
                    Binder.flushPendingCommands()
                } catch (throwable: Throwable) {
                    // The task is flagged cancelled before rethrowing. The finally block still
                    // delivers, and on failure it delivers null.
                    task.cancelled.set(true)
                    throw throwable
                } finally {
                    task.deliverResult(resultObject)
                }
                return resultObject
            }
        }
    }

    /**
     * The argument is ignored, and the constructor value is always returned.
     */
    override fun apply(t: Any?): Any? {
        return this.instance
    }
}
