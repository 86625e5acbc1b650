package app.ads.factory

import androidx.room.util.getLastInsertedRowId
import androidx.sqlite.SQLiteConnection
import app.database.InsertAdapter
import app.database.ShibiConversationDao
import java.util.ArrayList

/**
 * Kind 12 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class LanmelixConversationInsertLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            12 -> {
                val dao = first as ShibiConversationDao
                val conversations = second as ArrayList<*>
                val connection = p0 as SQLiteConnection
                val adapter = dao.insertAdapter as InsertAdapter
                // Exactly one entry is returned per input element, so the result lines up index by
                // index with conversations. A null element yields -1 and inserts nothing.
                buildList {
                    // OR REPLACE means a conversation whose id already exists overwrites the
                    // stored row instead of failing.
                    connection.prepare("INSERT OR REPLACE INTO `lanmelix_conversations` (`id`,`title`,`status`,`summaryVersion`,`lastMessagePreview`,`lastMessageAt`,`updatedAt`,`createdAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)").use { statement ->
                        for (conversation in conversations) {
                            if (conversation != null) {
                                adapter.bind(statement, conversation)
                                statement.step()
                                // The prepared statement is reused for every row, so it must be
                                // reset after each step before binding the next row.
                                statement.reset()
                                add(getLastInsertedRowId(connection))
                                continue
                            }
                            add(-1L)
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
