package app.animation3

import android.content.Context
import app.logging.LottieLog
import app.util2.MiscUtils
import app.util2.ParseResult
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * Moved from [LottieResponseHandler] (app.animation3): Lottie's network-fetch parser, which unpacks a downloaded zip, gzip or json animation into its cache (parseAnimation); a library role that R8 merged in, no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the holder it reads.
 */
class LottieNetworkFetchParser {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    @Throws(IOException::class)
    fun parseAnimation(
        context: Context,
        cacheKey: String,
        inputStream: InputStream,
        contentType: String?,
        cacheStrategy: String?
    ): ParseResult {
        val handler = holder as LottieCacheHelper
        val effectiveContentType = contentType ?: "application/json"
        // format is assigned in every branch and is reused below to find the temp file to rename.
        val format: AnimationTask

        // ZIP is checked before GZIP, and JSON is the fallback. The query is dropped before the
        // suffix check, so "a.lottie?v=2" counts as ZIP.
        val result = when {
            effectiveContentType.contains("application/zip") ||
                    effectiveContentType.contains("application/x-zip") ||
                    effectiveContentType.contains("application/x-zip-compressed") ||
                    cacheKey.split("?")[0].endsWith(
                        ".lottie") -> {
                LottieLog.trace()
                format = AnimationTask.ZIP
                // With a cache strategy, the body is written to a temp file first and parsed from
                // disk. Without one, it is parsed straight from the stream and nothing is cached.
                if (cacheStrategy != null) {
                    val file = handler.writeToCache(cacheKey, inputStream, format)
                    MiscUtils.fromZipStream(
                        context,
                        ZipInputStream(FileInputStream(file)),
                        cacheKey
                    )
                } else {
                    MiscUtils.fromZipStream(context, ZipInputStream(inputStream), null)
                }
            }

            effectiveContentType.contains("application/gzip") ||
                    effectiveContentType.contains("application/x-gzip") ||
                    cacheKey.split("?")[0].endsWith(".tgs") -> {
                LottieLog.trace()
                format = AnimationTask.GZIP
                if (cacheStrategy != null) {
                    val file = handler.writeToCache(cacheKey, inputStream, format)
                    MiscUtils.fromJsonStream(
                        GZIPInputStream(FileInputStream(file)),
                        cacheKey
                    )
                } else {
                    MiscUtils.fromJsonStream(GZIPInputStream(inputStream), null)
                }
            }

            else -> {
                LottieLog.trace()
                format = AnimationTask.JSON
                if (cacheStrategy != null) {
                    val file = handler.writeToCache(cacheKey, inputStream, format)
                    MiscUtils.fromJsonStream(
                        FileInputStream(file.absolutePath),
                        cacheKey
                    )
                } else {
                    MiscUtils.fromJsonStream(inputStream, null)
                }
            }
        }

        // Move the temporary cache file into place once parsing succeeded
        if (cacheStrategy != null && result.value != null) {
            val tempFile = File(
                handler.getCacheDirectory(),
                LottieCacheHelper.buildCacheFileName(cacheKey, format, true)
            )
            val target = File(tempFile.absolutePath.replace(".temp", ""))
            val rename = tempFile.renameTo(target)
            target.toString()
            LottieLog.trace()
            // A failed rename is only logged. The parsed result is still returned, but the next
            // lookup misses the cache.
            if (!rename) {
                LottieLog.warning("Unable to rename cache file ${tempFile.absolutePath} to ${target.absolutePath}.")
            }
        }
        return result
    }
}
