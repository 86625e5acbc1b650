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

    /**
     * The videos matching [filter]: its topics as genre ids, its difficulties as lower-case
     * level keys ("easy", "medium", "hard") and its access type.
     */
    suspend fun getFiltered(filter: app.video.VideoFilter): List<Any> =
        repository.getVideoList(
            genreIds = filter.topics,
            levels = filter.difficulties.map { it.toString().lowercase() },
            accessType = filter.accessType,
        )
}
