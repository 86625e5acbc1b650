package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.provider.FetchBytesJob
import app.instrument.InstrumentHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Disk cache for the vocab notebook game's audio clips.
 *
 * [prefetchAll] downloads the needed clips in parallel with a bounded wait; downloads still running
 * after the timeout finish in the background and later show up through [getCachedFile]. Clips are
 * stored under a file name derived from their URL, and concurrent requests for the same URL share
 * one download.
 */
class VocabAudioCache internal constructor(
    /** The app's cache directory; the clips live in [CACHE_DIR_NAME] under it. */
    val cacheDirProvider: () -> File,
    private val downloader: FetchBytesJob,
    private val scope: CoroutineScope,
) {
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val inFlight = ConcurrentHashMap<String, Deferred<File?>>()

    /** The already-downloaded clip file for [key], or null — never triggers a download. */
    fun getCachedFile(key: String): File? {
        val file = File(File(cacheDirProvider.invoke(), CACHE_DIR_NAME), InstrumentHelper.hashedMp3Name(key))
        return file.takeIf { it.isFile && it.length() > 0L }
    }

    /**
     * Downloads every http(s) entry of [keys] in parallel, waiting at most [timeoutMillis] for them.
     * Returns a map of URL -> cached file (null for clips that are not cached yet); downloads still
     * running past the timeout complete in the background and become available later via
     * [getCachedFile]. Safe to call with an empty list.
     */
    suspend fun prefetchAll(keys: List<String>, timeoutMillis: Long): Map<String, File?> {
        val distinctKeys = keys
            .map { it.trim() }
            .filter { it.startsWith("http://") || it.startsWith("https://") }
            .distinct()
        if (distinctKeys.isEmpty()) return emptyMap()
        val deferreds =
            distinctKeys.map { key ->
                synchronized(inFlight) {
                    // The check-and-insert runs under one lock, so concurrent calls for the same
                    // URL share one Deferred instead of starting two downloads.
                    inFlight[key] ?: scope
                        .async(dispatcher) { downloadAudio(key) }
                        .also { deferred ->
                            inFlight[key] = deferred
                            // The two-argument remove drops the entry only if it still maps to
                            // this Deferred, so a newer download for the same key stays
                            // registered.
                            deferred.invokeOnCompletion { inFlight.remove(key, deferred) }
                        }
                }
            }
        // The timeout result is ignored. The answer is read from disk, so clips cached by other
        // calls also count, and downloads running in scope carry on past the timeout.
        withTimeoutOrNull(timeoutMillis) { deferreds.awaitAll() }
        return withContext(dispatcher) { distinctKeys.associateWith { getCachedFile(it) } }
    }

    /** [downloadAudio] for callers outside the cache (ThumbnailPrefetcher's download-then-play). */
    internal suspend fun fetchAudioFile(url: String): File? = downloadAudio(url)

    /** Downloads (or returns cached) audio for [url]; null on any failure. */
    private suspend fun downloadAudio(url: String): File? {
        getCachedFile(url)?.let { return it }
        val bytes =
            try {
                downloader.run(url)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        if (bytes == null || bytes.isEmpty()) return null
        return runCatching {
                val dir = File(cacheDirProvider.invoke(), CACHE_DIR_NAME)
                dir.mkdirs()
                val file = File(dir, InstrumentHelper.hashedMp3Name(url))
                // Bytes go to a temp file in the same directory and are then renamed, so
                // getCachedFile never sees a partly written clip.
                val tmp = File.createTempFile("dl_", ".tmp", dir)
                try {
                    tmp.writeBytes(bytes)
                    if (!tmp.renameTo(file)) {
                        // If the rename fails, for example because the target already exists, the
                        // target is deleted and the rename is tried once more.
                        file.delete()
                        if (!tmp.renameTo(file)) return null
                    }
                    file
                } finally {
                    // After a successful rename the temp file no longer exists, so this only
                    // clears failed writes.
                    if (tmp.exists()) tmp.delete()
                }
            }.getOrNull()
    }

    private companion object {
        const val CACHE_DIR_NAME = "vocab_notebook_game_audio"
    }
}
