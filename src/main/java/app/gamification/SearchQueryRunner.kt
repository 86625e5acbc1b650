package app.gamification

import mapper.toSearchResult
import search.AppConfigRepository
import search.SearchRepository
import searchmodel.SearchFilter
import searchmodel.SearchQuery

/**
 * Moved from app.gamification.SubscriptionHelper kind 25 (constructor(SearchRepository, AppConfigRepository), search):
 * normalises a search query and maps the results. Nothing in the tree creates kind 25; search.*, searchmodel.*
 * and mapper.toSearchResult are in no file.
 */
class SearchQueryRunner {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(repository: SearchRepository, configRepository: AppConfigRepository) {
        this.kind = 25
        this.primary = repository
        this.secondary = configRepository
    }

    suspend fun search(query: SearchQuery): Result<Any?> {
        val repository = primary as SearchRepository
        // A blank keyword becomes null.
        val keyword = query.keyword?.trim()?.takeIf { it.length > 0 }
        val selected = query.filters
        // ALL is dropped when other filters are present and used alone otherwise. {ALL, X} becomes
        // {X}, while {ALL} and {} become {ALL}.
        val remaining = selected - SearchFilter.ALL
        val filters = if (remaining.isEmpty()) setOf(SearchFilter.ALL) else remaining
        var limit = query.limit
        // Limits of zero or less fall back to 20, and anything above 50 is capped at 50.
        if (limit <= 0) {
            limit = 20
        } else if (limit > 50) {
            limit = 50
        }
        val normalized = SearchQuery(
            query.group,
            filters,
            keyword,
            query.cursor,
            limit,
            query.sortBy,
            query.tag,
            query.range
        )
        val result = repository.search(normalized)
        return result.map { toSearchResult(it, (secondary as AppConfigRepository).getConfig().language) }
    }
}
