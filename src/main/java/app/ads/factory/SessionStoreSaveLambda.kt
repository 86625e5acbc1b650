package app.ads.factory

import app.datastore.PreferenceEditor
import app.session.SessionStore

/**
 * Kind 18 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class SessionStoreSaveLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            18 -> {
                val store = first as SessionStore
                val value = second as String
                val editor = p0 as PreferenceEditor
                // The session id is written before afterSave so the hook sees it in the same
                // editor.
                editor.put(SessionStore.KEY_SESSION_ID, value)
                store.afterSave(editor, value)
                // Returns null rather than Unit, which callers expecting a value receive as-is.
                null
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
