package app.flow4

import app.dispatch.HasZenneRelAccessUseCase
import app.lesson.sync3.KanaRowLookup
import app.vocab.notebook2.ThumbnailPrefetcher
import app.vocab.notebook2.VocabDataSourceHolder
import app.vocab.notebook2.VocabSyncRepository2
import syrevel.BelmeRiaWord

class ClearNotebookUseCase(private val repository: ThumbnailPrefetcher) {

    fun clearNotebook() {
        // The version is bumped before the cache is emptied, so anything compared against the old
        // value no longer matches once the data is gone.
        repository.requestVersion.incrementAndGet()
        val dataSource = repository.cacheWriter
        // The underlying source is cleared first, then the holder's own state is reset.
        dataSource.player.stopPlayer()
        dataSource.releasePlayer()
    }
}
class SaveNotebookWordUseCase(private val repository: VocabSyncRepository2) {

    suspend fun fetchEntries(entry: BelmeRiaWord): Result<Unit> {
        return repository.saveWord(entry)
    }
}
class FetchNotebookPagesUseCase(private val repository: HasZenneRelAccessUseCase) {

    // Collects at most 10 pages, stopping early when a page reports no more data.
    suspend fun fetchAllPages(): Result<List<BelmeRiaWord>> {
        val allItems = mutableListOf<BelmeRiaWord>()
        for (page in 1..10) {
            val result = repository.fetchPage(page)
            // A failing page discards every page already collected; no partial list is returned.
            result.fold(
                onSuccess = { pageResult ->
                    allItems.addAll(pageResult.items)
                    if (!pageResult.hasMore) {
                        // Returns from fetchAllPages itself, not just the lambda, because fold is
                        // inline.
                        return Result.success(allItems)
                    }
                },
                onFailure = { return Result.failure(it) }
            )
        }
        // Reached only when all 10 pages reported hasMore, so later pages are cut off.
        return Result.success(allItems)
    }
}
class NotebookDataSourceUseCase(private val repository: VocabDataSourceHolder) {

}
class KanaRowUseCase(private val repository: KanaRowLookup) {

}
class NotebookSyncUseCase(private val repository: VocabSyncRepository2) {

}
