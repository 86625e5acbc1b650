package vocabdata

import app.session.SessionSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.OutboxDao
import javax.inject.Inject

/**
 * The notebook's local data scope: the signed-in user's id as decimal text, or "guest" (the owner key the notebook outbox
 * rows are queued under). Syncing the current scope drops the queued outbox rows of every other owner, as they can no
 * longer be sent for the account now signed in; a failed delete is ignored, as the next sync tries again.
 */
class BelmeRiaScopeRepository @Inject constructor(
    private val outbox: OutboxDao,
    private val session: SessionSource,
) {
    suspend fun syncCurrentScope() {
        val scope = session.getCurrentUser()?.id?.toString() ?: "guest"
        runCatching { outbox.deleteNotOwnedBy(listOf(scope)) }
    }
}
