/*
 * Pushes outbox records to the server in batches, then retries failed batches by halving them.
 * syncAll sends each batch through syncBatch, which runs SyncRequestCoroutine and adds the applied
 * counts into result. Batches that fail with a retryable error are queued and passed to syncSplit,
 * which halves them recursively. Records that still fail on their own are parked in pendingItems.
 * recordFailures then settles the parked records, and both paths share result, isComplete and
 * recursionDepth.
 */
package app.vocab.notebook2

import app.helpers.AppUtils.safeCallSuspend
import app.belmeria.BelmeRiaOutboxEntity as VocabOutboxEntity
import syrevel.FlushResult
import syrevel.UnavailableError

internal class BatchSyncer(private val owner: VocabIngestRepository) {
    /**
     * Holds single records whose own send failed; recordFailures later deletes some of them and
     * counts the rest as kept.
     */
    private val pendingItems = mutableListOf<VocabOutboxEntity>()
    var result: FlushResult = FlushResult.EMPTY
    var isComplete = false
    var fatalError: Throwable? = null
    var lastError: Throwable? = null
    /**
     * Counts every syncBatch call in the run and is never decremented, so it acts as a total send
     * budget rather than a true depth.
     */
    private var recursionDepth = 0

    suspend fun syncAll(batches: ArrayList<List<VocabOutboxEntity>>) {
        val pendingSplits = mutableListOf<List<VocabOutboxEntity>>()

        // Sẽ có nhiều batch cần đồng bộ, cần xử lý từng batch một

        for (batch in batches) {
            val error = syncBatch(batch)

            // Batch lỗi: ghi lỗi cho từng record trong outbox, trừ khi lỗi là UnavailableError
            if (error != null) {
                for (item in batch) {
                    // An UnavailableError leaves the batch's records unmarked; any other error
                    // marks each record failed with the error text.
                    if (error !is UnavailableError) {
                        owner.outboxDao.markFailed(item.clientRecordId, error.toString())
                    }
                }
            } else continue

            // Lỗi không thể thử lại: ghi nhận kết quả và dừng
            if (VocabIngestRepository.isNonRetryable(error)) {
                recordFailures(error)
                return
            } else {
                // Lỗi khác, xếp lại vào queue cho xử lý sau
                pendingSplits.add(batch)
            }
        }

        // Xử lý lại các batch đã lỗi bằng cách chia đôi kích thước batch
        for (batch in pendingSplits) {
            val error = syncSplit(batch)

            if (error != null) {
                recordFailures(error)
                return
            }
        }

        // All batches went through without a non-retryable error, so the parked records are
        // settled with no error attached.
        recordFailures(null)
    }

    suspend fun recordFailures(error: Throwable?) {
        // A parked record is dropped if any batch succeeded in this run, or if this attempt
        // reaches ten. For example, attemptCount 9 gives 9 + 1 >= 10, so it is dropped, while
        // attemptCount 8 is kept.
        val pendingBatchRecord = pendingItems.filter { isComplete || it.attemptCount + 1 >= 10 }
        owner.outboxDao.deleteByClientIds(pendingBatchRecord.map { it.clientRecordId })
        // Dropped records are added to the rejected count and the rest to the kept count; applied
        // and duplicate counts carry over unchanged.
        result = FlushResult(
            result.appliedCount,
            result.duplicateCount,
            result.rejectedCount + pendingBatchRecord.size,
            result.keptCount + (pendingItems.size - pendingBatchRecord.size)
        )
        lastError = error
    }

    suspend fun syncBatch(items: List<VocabOutboxEntity>): Throwable? {
        recursionDepth++
        val response = safeCallSuspend(owner.errorMapper) {
            app.vocab.notebook2.SyncRequestCoroutine(owner, items, 0).run()
        }
        val error = response.exceptionOrNull()
        if (error != null) {
            if (!VocabIngestRepository.isNonRetryable(error) && fatalError == null) {
                fatalError = error
            }
            return error
        }
        // Set after any successful send and never cleared, so it changes how every later
        // recordFailures call filters.
        isComplete = true
        val current = result
        val applied = owner.applyServerResults(items, response.getOrThrow())
        result = VocabIngestRepository.addCounts(current, applied)
        return null
    }

    suspend fun syncSplit(items: List<VocabOutboxEntity>): Throwable? {
        if (items.size == 1) {
            pendingItems.addAll(items)
            return null
        }

        // The chunk size rounds up, so 5 items split into chunks of 3 and 2, and 2 items split
        // into 1 and 1.
        for (chunk in items.chunked((items.size + 1) / 2)) {
            // Once 20 sends have been made, the remaining chunks are not sent and the method
            // reports no error.
            if (recursionDepth >= 20) return null

            val error = syncBatch(chunk)
            if (error == null) continue
            if (VocabIngestRepository.isNonRetryable(error)) return error

            // A retryable failure halves the chunk again, and the first error returned from deeper
            // levels propagates straight up.
            syncSplit(chunk)?.let { return it }
        }

        return null
    }
}
