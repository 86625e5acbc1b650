/*
 * Turns untyped two-argument events into calls to callback. kind decides how the two arguments are
 * read. Arguments of the wrong type throw ClassCastException at the casts.
 */
package app.download2

import app.alphabet3.DownloadState
import java.io.File
import java.io.IOException
import kotlin.io.FileSystemException
import kotlin.io.OnErrorAction

/**
 * Forwards download events to [callback]. [kind] picks the event: 0 preparing,
 * 1 downloaded bytes, 2 unzipped entries, anything else a file error.
 */
class DownloadProgressListener(
    private val callback: (Any?, Any?) -> Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    constructor(callback: (Any?, Any?) -> Any?, downloader: Any?, kind: Int) : this(callback, kind)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                first as DownloadState
                val progress = second as Int
                // The progress value is passed on unchanged; the first argument is only cast and
                // never read.
                callback(DownloadState.PREPARING, progress)
            }

            1 -> {
                val bytesRead = first as Long
                val totalBytes = second as Long
                // Uses Long arithmetic, so 512 of 2048 bytes gives 25. A total of zero or less
                // gives 0, and the clamp caps the value at 100 if more bytes are read than the
                // total.
                val percent =
                    if (totalBytes > 0L) (bytesRead * 100 / totalBytes).toInt().coerceIn(0, 100) else 0
                callback(DownloadState.DOWNLOADING, percent)
            }

            2 -> {
                val done = first as Int
                val total = second as Int
                // Widening to Long keeps done times 100 from overflowing Int; 3 of 12 entries
                // gives 25.
                val totalLong = total.toLong()
                val percent =
                    if (totalLong > 0L) (done.toLong() * 100 / totalLong).toInt().coerceIn(0, 100) else 0
                callback(DownloadState.UNZIPPING, percent)
            }

            else -> {
                val file = first as File
                val e = second as IOException
                // The callback answers with a kotlin.io OnErrorAction. TERMINATE throws
                // FileSystemException for that file, and any other answer returns normally.
                if (callback(file, e) == OnErrorAction.TERMINATE) {
                    throw FileSystemException(file, null, null)
                }
            }
        }
        // Returns Unit every time, whatever the callback returned.
        return Unit
    }
}
