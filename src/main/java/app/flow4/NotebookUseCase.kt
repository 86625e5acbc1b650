/*
 * Small use-case classes around repositories: one invalidates pending work by bumping a version
 * counter, then stops and releases the player, and another forwards a word save.
 */
package app.flow4

import app.lesson.sync3.KanaRowLookup
import app.vocab.notebook2.ThumbnailPrefetcher
import app.vocab.notebook2.VocabDataSourceHolder
import app.vocab.notebook2.VocabSyncRepository2
import syrevel.BelmeRiaWord
import javax.inject.Inject

class ClearNotebookUseCase(private val repository: ThumbnailPrefetcher) {

    fun clearNotebook() {
        // The counter is bumped before playback is touched, and the player is stopped before it is
        // released.
        repository.requestVersion.incrementAndGet()
        val dataSource = repository.cacheWriter
        dataSource.player.stopPlayer()
        dataSource.releasePlayer()
    }
}
class SaveNotebookWordUseCase(private val repository: VocabSyncRepository2) {

    /**
     * Despite its name, this saves the given word and returns the repository's Result unchanged.
     */
    suspend fun fetchEntries(entry: BelmeRiaWord): Result<Unit> {
        return repository.saveWord(entry)
    }
}
// FetchNotebookPagesUseCase moved to app/flow4/FetchNotebookPagesUseCase.kt (nothing creates it).
class NotebookDataSourceUseCase @Inject constructor(val repository: VocabDataSourceHolder) {

}
class KanaRowUseCase(private val repository: KanaRowLookup) {

}
class NotebookSyncUseCase(private val repository: VocabSyncRepository2) {

}
