package app.tagged

import app.gamification3.SortComparator
import app.vocab.notebook2.NotebookRepository
import syrevel.BelmeRiaJlptCatalog

/**
 * The sorted JLPT-catalog fetch of the R8-merged app.tagged.TaggedDelegate (a NotebookRepository), moved
 * here because nothing in the tree calls fetchSortedItems (NotebookRepository.getJlptLevels returns the
 * DTO of another version). The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class JlptCatalogSortedFetch(@JvmField val delegate: Any?) {

    suspend fun fetchSortedItems(): Result<BelmeRiaJlptCatalog> {
        val result = (delegate as NotebookRepository).getJlptLevels()
        // A failure is returned as is; only success gets its levels sorted.
        if (result.isFailure) return result
        val catalog = result.getOrThrow()
        return Result.success(
            BelmeRiaJlptCatalog(
                freeUnitPerCourse = catalog.freeUnitPerCourse,
                levels = catalog.levels.sortedWith(SortComparator(18)),
                isFromCache = catalog.isFromCache,
            )
        )
    }
}
