package resources

import java.io.Closeable
import java.io.IOException

/** Closes a resource, ignoring a null and an IOException on close. */
object ResourceCloser {
    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
