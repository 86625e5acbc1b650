/*
 * Plays audio for a URL, replacing any earlier request. Each call bumps requestVersion, stops and
 * releases the current player, then asks remoteFetcher for a local copy within two seconds. A
 * local copy is played on the main thread, and if that fails, downloadThenPlay fetches it and
 * plays it through cacheWriter. With no local copy, the URL goes straight to cacheWriter.playFile.
 * Version checks after each suspension drop requests that a newer call has overtaken.
 */
package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AudioPlaybackController
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabAudioCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import app.callback2.MultiTaskHolder

class ThumbnailPrefetcher(
    val cacheWriter: AudioPlaybackController,
    private val remoteFetcher: VocabAudioCache,
    private val ioScope: CoroutineScope,
) {
    /**
     * Every prefetchThumbnail call increments this, for example A gets 1 and then B gets 2, so A
     * sees a mismatch after its fetch and plays nothing.
     */
    val requestVersion = AtomicInteger(0)

    private suspend fun downloadThenPlay(version: Int, url: String, source: String) {
        withContext(remoteFetcher.dispatcher) {
            remoteFetcher.fetchAudioFile(url = url)
        }
        // A newer request has replaced this one.
        if (version != requestVersion.get()) return
        cacheWriter.playFile(source)
    }

    suspend fun prefetchThumbnail(url: String) {
        val version = requestVersion.incrementAndGet()
        val cacheWriter = cacheWriter
        val player = cacheWriter.player
        player.stopPlayer()
        cacheWriter.releasePlayer()
        if (url.isBlank()) return
        val sourceString = url.trim()
        val local = remoteFetcher.prefetchAll(
            keys = listOf(sourceString),
            timeoutMillis = 2_000L
        )[sourceString]
        // Checked after the prefetch suspension, because another call may have started while it
        // waited.
        if (version != this.requestVersion.get()) return
        if (local != null) {
            cacheWriter.releasePlayer()
            player.stopPlayer()
            withContext(Dispatchers.Main) {
                MultiTaskHolder.playFileAsync(
                    holder = player,
                    file = local,
                    path = null,
                    onFailure = {
                        ioScope.launch {
                            downloadThenPlay(version, sourceString, url)
                        }
                    },
                    rate = 1.0f,
                    volume = 1.0f
                )
            }
        } else {
            cacheWriter.playFile(url)
        }
    }
}
