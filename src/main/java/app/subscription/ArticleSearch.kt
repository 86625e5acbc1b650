package app.subscription

import app.ads5.VideoRepository

class ArticleSearch(val repository: VideoRepository) {
    suspend fun searchWithDefaults(
        query: String,
        jlptLevel: List<String>?,
        tags: List<String>? = null,
        periodFrom: String? = null,
        limit: Int? = null,
        page: Int? = null,
    ): PaginatedResponse<ArticleSummary> {
        // The query goes in as the repository's source argument, and null filters and paging pass
        // through unchanged.
        return repository.getVideoList(
            source = query,
            jlptLevel = jlptLevel,
            tags = tags,
            periodFrom = periodFrom,
            limit = limit,
            page = page,
        )
    }
}
