/*
 * Merges a course's items through wordDataSource and tallies entries and pages in the per-page
 * callback. It returns at once if the merge failed before any entry synced. Otherwise it saves the
 * collection words with the last version seen and notifies the cache. In that case it returns the
 * merge result whether it succeeded or not.
 */
package app.vocab.notebook2

import app.helpers.AppUtils.safeCallSuspend
import syrevel.ChangeNone
import kotlinx.coroutines.CoroutineScope

internal class CourseSyncJob(
    private val repository: CollectionRepository,
    private val courseId: String,
    private val items: List<AddressableVocabItem>,
    private val topicId: String
) {
    suspend fun run(scope: CoroutineScope): Result<List<VocabularyModel>> {
        val userId = repository.userIdProvider()
        val timezone = repository.tokenProvider()
        val language = repository.localeProvider()

        var syncedCount = 0
        var pageCount = 0
        // Ends as the version of the last entry on the last page; it is null if no page arrived or
        // the last page was empty.
        var version: Int? = null

        val result = safeCallSuspend(repository.errorMapper) {
            repository.wordDataSource.mergeEntries(scope, courseId, items, topicId, language) { updatedEntries ->
                syncedCount += updatedEntries.size
                pageCount++
                version = updatedEntries.lastOrNull()?.version
            }
        }

        // Thất bại và chưa đồng bộ được mục nào: trả kết quả luôn, không lưu và không báo thay đổi
        if (result.isFailure && syncedCount <= 0) {
            return result
        }

        // A failed save is swallowed, so the notification and the merge result still go out.
        runCatching {
            repository.saveCollectionWords(
                userId = userId,
                timezone = timezone,
                courseId = courseId,
                version = version
            )
        }
        repository.cacheDataSource.notifyChange(ChangeNone)
        return result
    }
}
