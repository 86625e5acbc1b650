package app.chat.data

import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.japanese.Mapper
import app.lesson4.MultiRoleHolder
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import conversation.ConversationEntity

/**
 * Local cache of the AI chat's conversation list (the lanmelix_conversations table), reached
 * through the database's lanmelix DAO holder. Written from ChatRepository's calls.
 */
class ChatLocalDataSource(
    private val dao: MultiRoleHolder
) {
    private val database: AppDatabase_Impl get() = dao.primary as AppDatabase_Impl

    /** Deletes every cached conversation. */
    suspend fun clearAll() {
        performSuspending(database, false, true, Mapper(3))
    }

    /** Swaps the whole cached list for [conversations] in one transaction. */
    suspend fun replaceConversations(conversations: List<ConversationEntity>) {
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            Mapper(3).invoke(connection)
            connection.prepare(
                "INSERT OR REPLACE INTO `lanmelix_conversations` (`id`,`title`,`status`,`summaryVersion`,`lastMessagePreview`,`lastMessageAt`,`updatedAt`,`createdAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)"
            ).use { statement ->
                for (entity in conversations) {
                    statement.bindText(1, entity.id)
                    statement.bindText(2, entity.title)
                    statement.bindText(3, entity.status)
                    statement.bindLong(4, entity.summaryVersion.toLong())
                    val preview = entity.lastMessagePreview
                    if (preview == null) statement.bindNull(5) else statement.bindText(5, preview)
                    val lastAt = entity.lastMessageAt
                    if (lastAt == null) statement.bindNull(6) else statement.bindLong(6, lastAt)
                    statement.bindLong(7, entity.updatedAt)
                    statement.bindLong(8, entity.createdAt)
                    statement.bindLong(9, entity.cachedAt)
                    statement.step()
                    statement.reset()
                }
            }
        }
    }
}
