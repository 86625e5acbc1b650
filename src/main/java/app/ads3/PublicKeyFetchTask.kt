package app.ads3

import android.util.Log
import app.security.PublicKeyUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * Kind 1 of app.ads3.BackgroundTask (a public-key fetch by key id from a JSON document at a URL), moved
 * here with its constructor: nothing in the tree builds BackgroundTask in that form. The lines are as they
 * stood there.
 */
class PublicKeyFetchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {
    /**
     * Kind 1 stores url, key, result holder, lock and condition, in that order.
     */
    constructor(url: URL, result: Ref.ObjectRef<String?>, kid: String, lock: ReentrantLock, condition: Condition) :
        this(url, kid, result, lock, condition, 1)

    override fun run() {
        when (kind) {
            1 -> {
                val url = first as URL
                val key = second as String
                val result = third as Ref.ObjectRef<String?>
                val signalLock = fourth as ReentrantLock
                val signal = fifth as Condition

                val connection: HttpURLConnection =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                try {
                    try {
                        val inputStream: InputStream = connection.inputStream
                        val read: String = BufferedReader(
                            InputStreamReader(inputStream, Charsets.UTF_8),
                            DEFAULT_BUFFER_SIZE
                        ).readText()
                        // The key is read from a top-level JSON object. optString yields an empty
                        // string when the key is absent.
                        connection.inputStream.close()
                        result.element = JSONObject(read).optString(key)
                    } catch (e: Exception) {
                        // On any failure the result holder is left as it was, and the waiter is
                        // still signalled below.
                        Log.d(
                            PublicKeyUtils::class.java.name,
                            if (e.message != null) e.message else "Error getting public key"
                        )
                    }
                } finally {
                    connection.disconnect()
                    // Condition.signal requires the owning lock to be held, so lock, signal, then
                    // unlock in finally.
                    signalLock.lock()
                    try {
                        signal.signal()
                    } finally {
                        signalLock.unlock()
                    }
                }
            }
            else -> {}
        }
    }
}
