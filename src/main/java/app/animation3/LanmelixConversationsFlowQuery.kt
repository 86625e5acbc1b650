package app.animation3

import app.chatdata.ChatRepositoryImpl
import app.chatquery.ConversationQuery
import app.observe.ObserverBlock
import app.queryflow.QueryFlow
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.BlockFlow
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.util.Locale
import kotlinx.coroutines.flow.conflate

/**
 * Moved from [LottieCacheHelper] (app.animation3): Room's generated flow query for the lanmelix_conversations table (createConversationsFlow), with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class LanmelixConversationsFlowQuery {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    fun createConversationsFlow(): AppPreferences {
        val database = (holder as ChatRepositoryImpl).local.provider.database as AppDatabase_Impl
        val tables = arrayOf("lanmelix_conversations")
        val query = ConversationQuery(4)
        val tracker = database.invalidationTracker()
        val requestedTables = tables.copyOf()
        val observer = tracker.observer
        // Views are expanded to the tables they are built on
        val resolved = buildSet {
            for (table in requestedTables) {
                val viewTables = observer.viewTables[table.lowercase(Locale.ROOT)]
                if (viewTables != null) {
                    addAll(viewTables)
                } else {
                    add(table)
                }
            }
        }.toTypedArray()
        val ids = IntArray(resolved.size) { index ->
            val table = resolved[index]
            // An unknown table name fails here, before any observer is registered.
            observer.tableIdLookup[table.lowercase(Locale.ROOT)]
                ?: throw IllegalArgumentException("There is no table with name $table")
        }
        val (resolvedTableNames, tableIds) = Pair(resolved, ids)
        val block = ObserverBlock(observer, tableIds, resolvedTableNames, null, 28)
        // conflate keeps only the latest change signal, so a slow collector re-queries once rather
        // than once per write.
        val changes = BlockFlow(block).conflate()
        return AppPreferences(QueryFlow(changes, database, query))
    }
}
