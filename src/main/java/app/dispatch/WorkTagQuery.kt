package app.dispatch

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl

/**
 * Moved from [TaskDispatcher]: WorkManager's WorkTag DAO (type 0: the WorkDatabase constructor and getTagsForWorkSpec), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class WorkTagQuery {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(database: WorkDatabase_Impl) { type = 0; first = database; second = EntityAdapter(database, 6); SharedStatement(database, 16) }

    /**
     * A null id binds SQL NULL, which "=?" never matches, so the result is empty. Null tags come
     * back as null entries.
     */
    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        val database: R1.t = first as WorkDatabase_Impl
        val query = R1.y_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) query.a(1) else query.f(1, workSpecId)
        database.b()
        val rawCusor: Cursor = De.a_2.v(database, query)
        try {
            val listIDs = ArrayList<String?>(rawCusor.getCount())
            while (rawCusor.moveToNext()) { listIDs.add(if (rawCusor.isNull(0)) null else rawCusor.getString(0)) }
            return listIDs
        } finally {
            rawCusor.close()
            query.release()
        }
    }
}
