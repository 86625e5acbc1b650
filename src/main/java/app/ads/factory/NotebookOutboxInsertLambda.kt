package app.ads.factory

import androidx.sqlite.SQLiteConnection
import app.database.InsertAdapter
import app.belmeria.BelmeRiaOutboxEntity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaOutboxDao

/**
 * Kind 24 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class NotebookOutboxInsertLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            24 -> {
                val dao = first as BelmeRiaOutboxDao
                val entity = second as BelmeRiaOutboxEntity
                val connection = p0 as SQLiteConnection
                (dao.insertAdapter as InsertAdapter).insertAndReturnId(connection, entity)
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
