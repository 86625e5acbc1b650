package app.changepassword.ui

import app.vocab.notebook.cacheValueOf
import vocab.notebook.dialog.CaseFunction
import app.vocab.notebook.events.CacheReset
import app.vocab.notebook.events.EntriesDeleted
import app.vocab.notebook.events.EntriesMoved
import app.vocab.notebook.events.EntryUpdated
import app.vocab.notebook.events.NotebookCreated
import app.vocab.notebook.events.NotebookDeleted
import app.vocab.notebook.events.NotebookRenamed
import app.vocab.notebook.events.SyncFinished
import app.vocab.notebook.events.BelmeRiaEvent
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeListener

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchId 8: BelmeRiaChangeListener's change cache for another version's notebook events. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class NotebookChangeCacheCallback(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      8 -> {
        val y = p1 as BelmeRiaEvent
        // An updated entry is merged into the cache. Any notebook-level or sync event drops the
        // whole cache. Other events leave it as is.
        val a1 = ((this.receiver as BelmeRiaChangeListener)).changeCache
        if (y is EntryUpdated) {
          a1.merge(y.key, cacheValueOf(y.payload),
            CaseFunction(15)::invoke
          )
        } else if ((y is NotebookCreated) || (y is NotebookRenamed) || (y is NotebookDeleted) || (y is EntriesMoved) || (y is EntriesDeleted) || (y == CacheReset) || (y == SyncFinished)) {
          a1.clear()
        }
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
