package app.flow4

import app.dispatch.HasZenneRelAccessUseCase
import syrevel.BelmeRiaWord

// Moved out of app/flow4/NotebookUseCase.kt: nothing creates FetchNotebookPagesUseCase (it collected up to 10 pages through
// another version's fetchPage on HasZenneRelAccessUseCase). An earlier round (p7, round 2) had dropped it; the lines stand as they
// stood in the first commit.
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
