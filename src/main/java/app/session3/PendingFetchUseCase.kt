package app.session3

import app.belmeria.BelmeRiaJlptDetailDto
import app.coroutines3.MultiLambda
import app.vocab.notebook2.NotebookRepository
import syrevel.JlptLevel
import syrevel.UnitCatalog

class PendingFetchUseCase(val repository: NotebookRepository) {
    suspend fun fetchPendingItems() = repository.getTopics()

    /**
     * The level is passed unchanged to getJlptLessons.
     */
    suspend fun fetchWithRequest(request: JlptLevel) = repository.getJlptLessons(request)

    /**
     * The level's unit catalog for the units screen: the same request and cache key as getJlptLessons,
     * mapped by the JLPT catalog mapper (MultiLambda kind 4) with the cache flag it came with.
     */
    suspend operator fun invoke(level: JlptLevel): Result<UnitCatalog> =
        repository.fetchWithFallback(
            key = "jlpt:${level.code}",
            clazz = BelmeRiaJlptDetailDto::class.java,
            fetchBlock = { repository.localDataSource.fetchJlptLessons(level = level, language = it) },
            mapper = { dto, fromCache -> Result.success(MultiLambda(4, level, repository).invoke(dto, fromCache) as UnitCatalog) },
        )
}
