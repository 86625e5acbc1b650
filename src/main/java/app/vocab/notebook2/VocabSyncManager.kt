/*
 * Starts one async job for each changed item in a SyncChanges batch and reports whether every job
 * returned true. Keys from assetsToFetch get kind 0 item continuations and keys from
 * bitmapsToFetch get kind 1. Each continuation is wrapped in an AnswerTokenizeContinuation along
 * with the manager and the attempt number read at the start of the batch. The jobs run
 * concurrently in the manager's scope, and syncBatch suspends until all of them finish.
 */
package app.vocab.notebook2

import app.lesson.detail.ValueSupplier
import app.lesson.AnswerTokenizeContinuation
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.IoContextHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookLocalMarker
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabAudioCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import vocab.notebook.ui.BelmeRiaActionInvoker
import syrevel.SyncChanges
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class VocabSyncManager(
    val wordSource: VocabAudioCache,
    val sourceStore: IoContextHolder,
    val cacheSource: NotebookLocalMarker,
    val scope: CoroutineScope,
    val dispatcher: BelmeRiaActionInvoker
) {
    /**
     * Allows at most two holders at a time.
     */
    val semaphore = Semaphore(2)
    val attemptCounter = AtomicInteger(0)
    val retryCounter = AtomicInteger(0)
    val activeKeys = ConcurrentHashMap.newKeySet<String>()

    suspend fun syncBatch(changes: SyncChanges): Boolean {
        // The counter is read once so every job in this batch carries the same attempt value, even
        // if the counter changes while the jobs run.
        val capturedAttempt = attemptCounter.get()

        val wordChanges = changes.assetsToFetch
        val wordJobs = wordChanges.map { itemKey ->
            scope.async(
                block = AnswerTokenizeContinuation(
                    syncer = this,
                    capturedAttempt = capturedAttempt,
                    retryFunc = ValueSupplier(17),
                    operationBlock = SyncItemContinuation(this, itemKey, 0)
                )
            )
        }

        val favoriteChanges = changes.bitmapsToFetch
        val favoriteJobs = favoriteChanges.map { itemKey ->
            scope.async(
                block = AnswerTokenizeContinuation(
                    syncer = this,
                    capturedAttempt,
                    retryFunc = ValueSupplier(17),
                    operationBlock = SyncItemContinuation(this, itemKey, 1)
                )
            )
        }

        // Favorite jobs come before word jobs in the list. If any job fails, awaitAll throws that
        // exception instead of returning false.
        val allResults = (favoriteJobs + wordJobs).awaitAll()
        // An empty batch returns true, because all on an empty list is true.
        return allResults.all { it }
    }
}
