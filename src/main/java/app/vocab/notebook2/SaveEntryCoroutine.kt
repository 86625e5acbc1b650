/*
 * Saves an update's note into the manager's progress store under the entry's notebook id and entry
 * id. The run and runAgain methods do the same thing.
 */
package app.vocab.notebook2

import model.EntryUpdate
import model.NotebookEntry

internal class SaveEntryCoroutine(
    private val source: VocabSyncManager,
) {
    suspend fun run(entry: NotebookEntry, update: EntryUpdate) {
        source.progressStore.save(entry.notebookId, entry.entryId, update.note)
    }

    suspend fun runAgain(entry: NotebookEntry, update: EntryUpdate) {
        source.progressStore.save(entry.notebookId, entry.entryId, update.note)
    }
}
