package app.ads.factory

import androidx.sqlite.SQLiteConnection
import app.database.InsertAdapter
import app.belmeria.BelmeRiaCacheEntity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaCacheDao

/**
 * Kind 23 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class NotebookCacheInsertLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            23 -> {
                val dao = first as BelmeRiaCacheDao
                val entity = second as BelmeRiaCacheEntity
                val connection = p0 as SQLiteConnection
                (dao.insertAdapter as InsertAdapter).insertAndReturnId(connection, entity)
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
