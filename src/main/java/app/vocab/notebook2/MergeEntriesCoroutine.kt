/*
 * Adds a list of words to the user's collection one request at a time. It tallies added words,
 * skipped words and the latest remaining count into reference holders passed in by the caller, so
 * the caller still sees the counts if the loop stops with an exception. Each word gets a client
 * record id kept in the repository cache under the prefix, and those ids are dropped once every
 * key has been sent.
 */
package app.vocab.notebook2

import dto.AddWordRequest
import app.belmeria.ValueParser
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import model.SkippedWordException
import app.provider.StringSupplier
import syrevel.VocabError
import syrevel.BelmeRiaAddWordsResult
import syrevel.BelmeRiaClientRecordIds
import results.ApiError
import results.ApiLoading
import results.ApiSuccess
import java.util.Locale

class MergeEntriesCoroutine(
    private val repository: CollectionRepository,
    private val userId: String,
    private val keys: List<String>,
    totalRef: IntRef,
    freeRemaining: IntRef,
    keptRemaining: ObjectRef<Int?>,
    scope: CoroutineScope,
    prefix: String,
    ownerLabel: String
) {

    private val addedCounter    = totalRef
    private val skippedCounter  = freeRemaining
    private val totalHolder     = keptRemaining
    private val sourceFlow      = scope
    private val prefix          = prefix
    private val ownerLabel      = ownerLabel

    suspend fun run(): BelmeRiaAddWordsResult {
        val collectionId = repository.parseCollectionId(userId)
        val cache      = repository.cache
        keys.forEach { k ->
            val lookupVal = ValueParser.parseId(k)
            if (lookupVal != null) {
                val cacheKey = "$prefix:$k"
                // getOrPut reuses an id already stored for this prefix and key, so a key sent
                // again under the same prefix goes out with the same client id.
                val  id = cache.getOrPut(cacheKey) {
                    BelmeRiaClientRecordIds(StringSupplier.describe())
                }
                val resp = repository.collectionDataSource.saveCollectionWords(collectionId, AddWordRequest(id.clientId, ownerLabel, lookupVal))
                when (resp) {
                    is ApiSuccess -> {
                        val body = resp.data
                        // The status is trimmed and lowercased with Locale.ROOT before the lookup,
                        // so " Skipped " is compared as "skipped".
                        val status = body.status?.trim()?.lowercase(Locale.ROOT)
                        // Statuses listed by the repository count as skipped, anything else as added
                        if (status in CollectionRepository.SKIPPED_STATUSES) skippedCounter.element++ else addedCounter.element++
                        val remaining = body.remaining
                        if (remaining != null) {
                            // A negative remaining value is clamped, so -3 becomes 0, and a
                            // response without one leaves the previous value in place.
                            totalHolder.element = remaining.toInt().coerceAtLeast(0)
                        }
                    }
                    is ApiError -> {
                        val error = repository.errorMapper.map(resp.error)
                        // Only errors mapped to SkippedWordException are tallied. Any other error
                        // ends the run before the cleanup below, which leaves this prefix's client
                        // ids in the cache.
                        if (error !is SkippedWordException) throw error
                        skippedCounter.element++
                    }
                    is ApiLoading -> throw VocabError()
                }
            } else
                skippedCounter.element++
        }
        // Drop the client ids issued for this prefix
        val iter = repository.cache.keys.iterator()
        while (iter.hasNext()) {
            val key = iter.next()
            if (key.startsWith("$prefix:")) { iter.remove() }
        }
        return BelmeRiaAddWordsResult(addedCounter.element, skippedCounter.element, totalHolder.element)
    }
}
