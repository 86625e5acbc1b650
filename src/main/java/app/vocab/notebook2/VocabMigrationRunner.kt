/*
 * Moves an owner's legacy favorites to the server as import batches. startMigration keeps at most
 * one running job per owner in runningMigrations. The job runs planMigration, which picks skip,
 * resume or fresh start from the caller's state, the pending batches stored in migrationStore and
 * a per-owner done flag. A fresh start de-duplicates legacy favorites, splits them into batches of
 * 2000 and stores them before sending. migrateItems then sends the stored batches in order,
 * re-saving the remainder after each one, and sets the done flag and emits Completed only when
 * none remain.
 */
package app.vocab.notebook2

import app.belmeria.BelmeRiaMigrationImportRequestDto
import app.belmeria.BelmeRiaMigrationImportResponseDto
import app.belmeria.BelmeRiaMigrationPendingDto
import app.belmeria.MigrationItemDto
import app.util4.CommonUtils
import app.text2.SwitchLambda
import app.provider.UserIdentitySupplier
import app.provider.ApiValueSupplier
import app.helpers.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.MigrationPendingStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabDictionaryLookup
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaSyncApi
import syrevel.LoadStatus
import syrevel.MigrationEvent
import syrevel.MigrationItem
import syrevel.MigrationOutcome
import syrevel.MigrationState
import syrevel.Strings
import syrevel.VocabError
import syrevel.BelmeRiaLegacyFavorite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.util.concurrent.ConcurrentHashMap

class VocabMigrationRunner(
    private val wordSource: BelmeRiaSyncApi,
    private val migrationStore: MigrationPendingStore,
    private val dictionaryLookup: VocabDictionaryLookup,
    private val favoriteSource: NotebookErrorMapper,
    private val eventSink: BelmeRiaChangeHub,
    private val strings: Strings,
    // Both typed as the lambdas they stand for (R8-merged supplier classes return Any?).
    private val userIdProvider: () -> String,
    private val ownerIdProvider: () -> String,
    private val coroutineScope: CoroutineScope
) {
    private val logSink: (String) -> Unit = { message -> SwitchLambda(8)(message) }
    /**
     * Keyed by owner id, and each entry is removed when its job finishes.
     */
    private val runningMigrations = ConcurrentHashMap<String, Deferred<MigrationOutcome?>>()

    fun startMigration(state: MigrationState): Deferred<MigrationOutcome?>? {
        val owner = userIdProvider()
        // Guests get no job, and awaitMigration treats that as DONE.
        if (owner == "guest") return null
        synchronized(runningMigrations) {
            // One migration job per owner; later callers share the running one.
            val existing = runningMigrations[owner]
            if (existing != null) return existing
            val job = coroutineScope.async(start = CoroutineStart.LAZY) {
                runOwnerMigration(owner, state)
            }
            runningMigrations[owner] = job
            job.start()
            return job
        }
    }

    suspend fun awaitMigration(state: MigrationState): MigrationOutcome {
        // Both a missing job and a null result read as DONE.
        return (startMigration(state) ?: return MigrationOutcome.DONE).await() ?: MigrationOutcome.DONE
    }

    private suspend fun runOwnerMigration(owner: String, state: MigrationState): MigrationOutcome {
        try {
            return planMigration(owner, state)
        } finally {
            // Removed in finally so a failed or cancelled run frees the owner's slot for the next
            // call.
            runningMigrations.remove(owner)
        }
    }

    private suspend fun planMigration(owner: String, state: MigrationState): MigrationOutcome {
        // Stored pending batches, where unparsable JSON counts as none and batches without a
        // clientRecordId or items are dropped.
        val cached: List<BelmeRiaMigrationImportRequestDto> = fun (): List<BelmeRiaMigrationImportRequestDto> {
            val json = migrationStore.storage.getValue<String?>(MigrationPendingStore.pendingKey(owner)) ?: return emptyList()
            return try {
                migrationStore.gson.fromJson(
                    json,
                    BelmeRiaMigrationPendingDto::class.java
                )?.batches.orEmpty().filter {
                    !it.clientRecordId.isNullOrBlank() && it.items != null
                }
            } catch (error: Throwable) {
                emptyList()
            }
        }()
        val hasCachedRecord = cached.isNotEmpty()
        val hasMigratedBefore = migrationStore.storage.getValue<Boolean?>("vocab_notebook_migration_done_$owner") == true
        // FAILED always starts fresh, even when batches are pending, while NONE never skips even
        // if the done flag is set.
        val plan = when (state) {
            MigrationState.NONE -> if (hasCachedRecord) LoadStatus.RESUME_PENDING else LoadStatus.START_FRESH
            MigrationState.RUNNING, MigrationState.NOT_NEEDED -> when {
                hasCachedRecord -> LoadStatus.RESUME_PENDING
                hasMigratedBefore -> LoadStatus.SKIP
                else -> LoadStatus.START_FRESH
            }

            MigrationState.FAILED -> LoadStatus.START_FRESH
            MigrationState.DONE -> LoadStatus.SKIP
        }
        when (plan) {
            // A RUNNING caller gets RUNNING back, so its state is left unchanged.
            LoadStatus.SKIP -> return if (state == MigrationState.RUNNING) MigrationOutcome.RUNNING else MigrationOutcome.DONE
            LoadStatus.RESUME_PENDING -> return migrateItems(owner, cached)
            LoadStatus.START_FRESH -> {
                val legacyItems = dictionaryLookup.decodeLegacyFavorites().map {
                    BelmeRiaLegacyFavorite(it.idWord, it.word, it.kana, it.romaji)
                }
                // Favorites are de-duplicated by word id, or by word and reading when there is no id.
                val seenKeys = HashSet<String>()
                // For example, two favorites with idWord "12" share key "id:12", so the second is
                // dropped, and a word "a" with blank kana gets key "word:a|a".
                val items = legacyItems.mapIndexedNotNull { index, legacy ->
                    val word = legacy.word.nullIfBlank() ?: return@mapIndexedNotNull null
                    val legacyId = legacy.idWord.nullIfBlank()
                    val reading = legacy.kana.nullIfBlank() ?: word
                    val key = when (legacyId) {
                        null -> "word:$word|$reading"
                        else -> "id:$legacyId"
                    }
                    if (!seenKeys.add(key)) return@mapIndexedNotNull null
                    MigrationItem(
                        ref = when (legacyId) {
                            // Without an id, the ref uses the position in the legacy list, for
                            // example "fav-idx-3".
                            null -> "fav-idx-$index"
                            else -> "fav-$legacyId"
                        }, id = legacyId, word = word, kana = reading, mean = legacyId?.let {
                            // The meaning is looked up only when there is a legacy id.
                            dictionaryLookup.meanOf(it)
                        }.nullIfBlank(), romaji = legacy.romaji.nullIfBlank()
                    )
                }
                // With NONE or FAILED, an empty list still goes on to send a request.
                if (items.isEmpty() && state != MigrationState.NONE && state != MigrationState.FAILED) {
                    migrationStore.storage.putValue(true, "vocab_notebook_migration_done_$owner")
                    migrationStore.storage.removeValue(MigrationPendingStore.pendingKey(owner))
                    this@VocabMigrationRunner.logSink("migration: không có Yêu thích cũ ⇒ không gửi")
                    return MigrationOutcome.DONE
                }
                val userId = this@VocabMigrationRunner.ownerIdProvider()
                // An empty list becomes one request with an empty batch, and 4500 items become
                // three requests of 2000, 2000 and 500, each with a clientRecordId from
                // strings.describe().
                val requests = (if (items.isEmpty()) listOf(items) else items.chunked(
                    2000
                )).map { chunk ->
                    BelmeRiaMigrationImportRequestDto(
                        clientRecordId = this@VocabMigrationRunner.strings.describe(),
                        userId = userId,
                        items = chunk.map { item ->
                            MigrationItemDto(
                                clientRef = item.ref,
                                resolvedWordId = item.id,
                                word = item.word,
                                wordKana = item.kana,
                                mean = item.mean,
                                wordRomaji = item.romaji,
                                isFavorite = true
                            )
                        }
                    )
                }
                // Saved before sending so an interrupted run resumes through RESUME_PENDING
                // instead of rebuilding.
                migrationStore.savePending(owner, requests)
                return migrateItems(owner, requests)
            }
        }
    }

    suspend fun migrateItems(
        target: String,
        requests: List<BelmeRiaMigrationImportRequestDto>
    ): MigrationOutcome {
        // Copied so removing sent batches leaves the caller's list untouched.
        val pending = requests.toMutableList()
        // With nothing to send, the run completes at once without a network call.
        if (pending.isEmpty()) {
            migrationStore.storage.putValue(true, "vocab_notebook_migration_done_$target")
            migrationStore.storage.removeValue(MigrationPendingStore.pendingKey(target))
            eventSink.dispatchChange(MigrationEvent.Completed)
            return MigrationOutcome.DONE
        }
        // If the signed-in user is no longer the target, it stops, and the stored batches are
        // kept.
        if (userIdProvider() != target) return MigrationOutcome.FAILED
        while (pending.isNotEmpty()) {
            val request = pending.first()
            // Batches are sent one at a time, always the head of the list.
            val result = AppUtils.safeCallSuspend(favoriteSource) {
                wordSource.importMigration(request)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // Only errors that may pass on retry keep the pending batches.
                val retryState = when {
                    // The checks run in order, so only a cancellation that is neither a VocabError
                    // nor carries MIGRATION_FAILED keeps the pending batches.
                    error is VocabError -> false
                    AppUtils.hasErrorCode(error, "MIGRATION_FAILED") -> false
                    CommonUtils.isCancellationError(error) -> true
                    else -> false
                }
                this@VocabMigrationRunner.logSink("migration ${request.clientRecordId} lỗi $error ⇒ ${(if (retryState) "giữ bản chờ" else "bỏ bản chờ")}")
                // Dropped batches leave the done flag unset, so a later RUNNING or NOT_NEEDED plan
                // starts fresh from the legacy favorites.
                if (!retryState) migrationStore.savePending(target, emptyList())
                return MigrationOutcome.FAILED
            }
            val response: BelmeRiaMigrationImportResponseDto = result.getOrThrow()
            val remoteState = MigrationState.findSourceByName(response.state)
            this.logSink(
                "migration ${request.clientRecordId} items=${request.items?.size} state=${response.state} created=${response.createdCount} merged=${response.mergedCount} favorite=${response.favoriteCount} not_found=${response.notFound?.size ?: 0}"
            )
            // Any other server state stops with RUNNING and leaves this batch first in the store
            // for a later resume.
            if (remoteState != MigrationState.DONE && remoteState != MigrationState.NOT_NEEDED) return MigrationOutcome.RUNNING
            pending.removeAt(0)
            // Saved after each accepted batch so a resume does not send it again.
            migrationStore.savePending(target, pending)
            // The user is checked again between batches.
            if (pending.isNotEmpty() && userIdProvider() != target) return MigrationOutcome.FAILED
        }
        // Reached only after every batch was accepted.
        migrationStore.storage.putValue(true, "vocab_notebook_migration_done_$target")
        migrationStore.storage.removeValue(MigrationPendingStore.pendingKey(target))
        eventSink.dispatchChange(MigrationEvent.Completed)
        return MigrationOutcome.DONE
    }
}
