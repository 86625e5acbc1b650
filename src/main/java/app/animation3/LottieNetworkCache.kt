package app.animation3

import app.util2.DatabaseWrapper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Moved from [LottieCacheHelper] (app.animation3): Lottie's network cache (getCacheDirectory, findCachedFile, writeToCache, buildCacheFileName), with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class LottieNetworkCache {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    fun getCacheDirectory(): File {
        // Use Android's cache directory
        val context = (holder as DatabaseWrapper).context
        val file = File(context.cacheDir, "lottie_network_cache")

        // In case for some reason a file with this name already exists, delete it so we can create a directory
        if (file.isFile) {
            // The result of delete is ignored; if it fails, mkdirs fails too and the returned path
            // is not a directory.
            file.delete()
        }

        // Create the cache directory if it doesn't exist
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }


    /**
     * The formats are tried in a fixed order and the first existing file wins. If a key has both a
     * JSON and a ZIP entry, JSON is returned.
     */
    fun findCachedFile(cacheKey: String): File? {
        // First try JSON
        var file = File(getCacheDirectory(), buildCacheFileName(cacheKey, AnimationTask.JSON, false))
        if (file.exists()) {
            return file
        }

        // Then try ZIP
        file = File(getCacheDirectory(), buildCacheFileName(cacheKey, AnimationTask.ZIP, false))
        if (file.exists()) {
            return file
        }

        // Then try GZIP
        file = File(getCacheDirectory(), buildCacheFileName(cacheKey, AnimationTask.GZIP, false))
        if (file.exists()) {
            return file
        }

        return null
    }


    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, format: AnimationTask): File {
        // Data is written under the temp name, so findCachedFile never returns a partly written
        // file.
        val fileName = buildCacheFileName(cacheKey, format, true)
        val file = File(getCacheDirectory(), fileName)
        inputStream.use { input ->
            FileOutputStream(file).use { outputStream -> input.copyTo(outputStream) }
        }
        return file
    }

    companion object {
        fun buildCacheFileName(url: String, format: AnimationTask, temp: Boolean): String {
            val str = "lottie_cache_"
            // Temp names end in ".temp" plus the extension. The parser strips ".temp" after a
            // successful parse to publish the file.
            val ext = if (temp) ".temp${format.extension}" else format.extension
            // Removing every non-word character means distinct URLs can map to the same name;
            // "a/b" and "ab" both become "ab".
            val sanitized = url.replace(Regex("\\W+"), "")
            // The length limit keeps the name short enough for a file name. With a 5-character
            // extension, up to 237 sanitized characters are kept as they are; anything longer is
            // hashed.
            if (sanitized.length <= 242 - ext.length) return "$str$sanitized$ext"
            // Too long for a file name: use the MD5 hex digest instead
            val hex = try {
                val md = MessageDigest.getInstance("MD5").digest(sanitized.toByteArray())
                StringBuilder().apply { for (b in md) append(String.format("%02x", b)) }.toString()
            } catch (e: NoSuchAlgorithmException) {
                sanitized.substring(0, 242 - ext.length)
            }
            return "$str$hex$ext"
        }
    }
}
