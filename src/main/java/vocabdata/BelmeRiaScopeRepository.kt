package vocabdata

import app.prefs.PreferencesHelper
import app.session.SessionSource
import javax.inject.Inject

/**
 * The notebook's data scope: the signed-in user's id as decimal text, or "guest". The notebook keeps some of its
 * user's state in preferences under the `vocab_notebook_u_` prefix without the user in the key (the awarded-exp keys,
 * the reminder memo, ...), so that state belongs to the scope it was written in. Syncing the current scope drops it
 * when the scope has changed since the last sync (another account, or a sign-in or sign-out), and records the
 * current scope. The first sync only records it, as nothing tells which scope the stored state belongs to.
 */
class BelmeRiaScopeRepository @Inject constructor(
    private val prefs: PreferencesHelper,
    private val session: SessionSource,
) {
    fun syncCurrentScope() {
        val scope = session.getCurrentUser()?.id?.toString() ?: "guest"
        val synced = prefs.getString(KEY_SYNCED_SCOPE)
        if (synced == scope) return
        if (synced != null) prefs.removeValuesByPrefix("vocab_notebook_u_")
        prefs.putString(KEY_SYNCED_SCOPE, scope)
    }

    private companion object {
        /** Outside the `vocab_notebook_u_` prefix, so dropping the scope's state keeps it. */
        const val KEY_SYNCED_SCOPE = "vocab_notebook_synced_scope"
    }
}
