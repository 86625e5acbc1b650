package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookApiWrapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import util.safeCall

/**
 * Member syncMemo of app.vocab.notebook2.ReminderManager, moved here beside it because nothing calls it: its
 * only mention is the decompiled ToggleFavoriteContinuation, which nothing creates, and it calls
 * NotebookApiWrapper.syncReminderMemo, which is in no file (the tree's wrapper only holds the client; the
 * endpoint is not in the tree). The lines are as they stood there, with the manager's fields they read.
 */
class ReminderMemoSync(
    val memoRemote: NotebookApiWrapper,
    internal val errorHandler: NotebookErrorMapper,
) {
    suspend fun syncMemo(force: Boolean): Result<Any?> =
        errorHandler.safeCall { memoRemote.syncReminderMemo(force) }
}
