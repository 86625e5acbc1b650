package app.flow

import prefetch.PagePrefetcher
import urls.UrlUtils
import cache.CacheEntry
import cache.CacheBody

/**
 * Moved from app.flow.PromoNotificationCoroutine kind 1: prefetches the first lesson id's page and caches a non-empty response.
 * Nothing in the tree creates PromoNotificationCoroutine with 1. The lines are as they stood there.
 */
class PromoLessonPrefetchBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    constructor(
        lessonIds: List<*>,
        prefetcher: PagePrefetcher,
        enabled: Boolean,
        key: String,
    ) : this(1, lessonIds, prefetcher, null, enabled, key)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            1 -> {
                val key = auxiliary as String
                val prefetcher = secondary as PagePrefetcher
                // Only the first lesson id is prefetched; an empty list or a null first element
                // ends the block with nothing fetched.
                val first = (primary as List<*>).firstOrNull() as String? ?: return Unit
                val path = UrlUtils.append(first, prefetcher.urlConfig.suffix(enabled))
                val response = prefetcher.fetcher.fetch(path, key)
                // Null or empty responses are not cached, so a later prefetch can try again.
                if (!response.isNullOrEmpty()) {
                    prefetcher.cache.put(
                        CacheEntry(1, path, key = key, body = CacheBody(response, false))
                    )
                }
                Unit
            }
            else -> Unit
        }
    }
}
