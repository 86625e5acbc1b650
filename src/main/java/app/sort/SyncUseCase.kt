package app.sort

import app.auth2.LogOutResult
import app.auth2.SignOutUseCase
import app.vocab.notebook2.NotebookLookupLambda
import app.vocab.notebook2.NotebookRepository
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.IoContextHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabAudioCache
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Forced sign-out after the server reports an expired session. Screens call it before sending the
 * user to the login prompt; errors from the sign-out steps reach the caller.
 *
 * Also the notebook units screen's unit sync (syncUnits), run before a unit opens.
 */
class SyncUseCase @Inject constructor(
    private val signOutUseCase: SignOutUseCase,
    private val notebookRepository: NotebookRepository,
    private val audioCache: VocabAudioCache,
    private val imageStore: IoContextHolder,
) {
    suspend fun sync(): LogOutResult = signOutUseCase.signOut()

    /**
     * Fetches each unit's media for offline study: the unit (a notebook lesson) is looked up for its
     * words' audio and image URLs (NotebookLookupLambda.fetchSyncChanges), the audio goes into the
     * notebook's audio cache and the images into Glide's disk cache. Ids are deduped and a unit
     * already synced in this process is skipped; the units sync side by side and this returns when
     * all have finished. A unit whose lookup or any fetch fails is not marked synced, so its next open
     * tries again; failures do not reach the caller.
     */
    suspend fun syncUnits(unitIds: List<String>) = coroutineScope {
        for (unitId in unitIds.distinct().filterNot(syncedUnits::contains)) {
            launch {
                try {
                    val changes = NotebookLookupLambda(notebookRepository, unitId).fetchSyncChanges()
                    // prefetchAll maps every http(s) URL to its cached file, null where the download failed.
                    val audioOk = audioCache.prefetchAll(changes.assetsToFetch.toList(), Long.MAX_VALUE).values.all { it != null }
                    // IoContextHolder.operation blocks until the image is cached and throws when it fails.
                    withContext(imageStore.ioDispatcher) {
                        changes.bitmapsToFetch.forEach(imageStore::operation)
                    }
                    if (audioOk) {
                        syncedUnits.add(unitId)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The unit stays unsynced; the next open tries again.
                }
            }
        }
    }

    private companion object {
        /** Units whose media are cached in this process, shared by every instance (as the screens hold their own). */
        val syncedUnits: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }
}
