package app.subscription

import app.ads5.VideoRepository
import javax.inject.Inject
import app.video.VideoItem

class ArticleSearch @Inject constructor(val repository: VideoRepository) {
    suspend fun searchWithDefaults(
        query: String,
        jlptLevel: List<String>?,
        tags: List<String>? = null,
        periodFrom: String? = null,
        limit: Int? = null,
        page: Int? = null,
    ): List<VideoItem> {
        // The query goes in as the repository's section argument and the level list as its genre
        // ids; null paging passes through unchanged.
        return repository.getVideoList(
            section = query,
            genreIds = jlptLevel.orEmpty(),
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
