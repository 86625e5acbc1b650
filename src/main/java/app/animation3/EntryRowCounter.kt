package app.animation3

import app.entries.EntryRepository
import app.entrydata.EntryEntity
import app.tracking.SuspendTask
import kotlinx.coroutines.withContext

/**
 * The EntryRepository role (its constructor and countRows(query)); app.entries / app.entrydata are not in the tree; only its own Java frame app/continuations/CountRowsContinuation.java calls countRows.
 * Moved here from the R8-merged app.animation3.LottieResponseHandler; the lines are as they stood
 * there, [holder] is its slot.
 */
class EntryRowCounter {

    var holder: Any? = null

    constructor(repository: EntryRepository) {
        holder = repository
    }

    suspend fun countRows(query: String): Int {
        val repository = holder as EntryRepository
        // A null result counts as 0 rows.
        val entry = withContext(repository.dispatcher, SuspendTask(17, null, repository, query, false)) as EntryEntity?
        return entry?.count ?: 0
    }
}
