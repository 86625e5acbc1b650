package app.ads3

import android.content.Context
import android.graphics.Bitmap
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Tracks a VAST event; a failure is logged instead of being thrown. */
fun trackVastEventTask(
    event: VastEvent,
    trackingData: TrackingData,
    context: Context,
    adInfo: AdInfo,
    listener: TrackingListener
): suspend CoroutineScope.() -> Unit = {
    try {
        // Uses the application context, which outlives the caller's context.
        event.track(VastTracking.requester, trackingData, context.applicationContext, adInfo, listener)
    } catch (e: Exception) {
        // Any Exception thrown while tracking is logged and never propagated.
        Logger.e("Error tracking VAST event " + event.name + ": " + e.message, e)
    }
}

/** Opens the URL and decodes its stream into a Bitmap, keeping the connection, stream and result in the given refs. */
fun loadBitmapTask(
    connectionRef: Ref.ObjectRef<HttpsURLConnection?>,
    url: URL,
    bitmapRef: Ref.ObjectRef<Bitmap?>,
    inputStreamRef: Ref.ObjectRef<InputStream?>,
    imageLoader: ImageLoader
): suspend CoroutineScope.() -> Unit = {
    val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
    connection.doInput = true
    inputStreamRef.element = connection.inputStream
    connectionRef.element = connection
    val inputStream = inputStreamRef.element
    val bitmap = if (inputStream != null) {
        (imageLoader.decode as (InputStream) -> Bitmap?).invoke(inputStream)
    } else {
        // Reached only if the connection gave a null stream, which is treated like a failed
        // decode.
        null
    }
    if (bitmap == null) {
        // A null decode surfaces as IOException. The connection and stream refs are already set,
        // so the caller still holds them.
        throw IOException("Bitmap decoded to null")
    }
    bitmapRef.element = bitmap
}
