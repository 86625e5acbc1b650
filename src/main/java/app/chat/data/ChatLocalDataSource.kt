package app.chat.data

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.japanese.Mapper
import app.lesson4.MultiRoleHolder
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import chat.Conversation
import chat.ConversationStatus
import conversation.ConversationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Named

/**
 * Local cache of the AI chat's conversation list (the lanmelix_conversations table), reached
 * through the database's lanmelix DAO holder. Written from ChatRepository's calls.
 */
class ChatLocalDataSource @Inject constructor(
    @Named("app_database") private val dao: MultiRoleHolder
) {
    private val database: AppDatabase_Impl get() = dao.primary as AppDatabase_Impl

    /** Deletes every cached conversation. */
    suspend fun clearAll() {
        performSuspending(database, false, true, Mapper(3))
    }

    /**
     * The cached list as domain conversations, re-read whenever the table changes: Mapper kind 4's
     * query (conversations without a last message last, the rest newest first, then by
     * updatedAt). What the cache does not keep (last OpenAI response id, message and token counts)
     * comes back as null / 0, as a history response without them is read.
     */
    fun observeConversations(): Flow<List<Conversation>> =
        createFlow(database, false, arrayOf("lanmelix_conversations")) { connection ->
            @Suppress("UNCHECKED_CAST")
            Mapper(4).invoke(connection) as List<ConversationEntity>
        }.map { rows ->
            rows.map { row ->
                Conversation(
                    id = row.id,
                    title = row.title,
                    status = ConversationStatus.findStatusByName(row.status),
                    summaryVersion = row.summaryVersion,
                    lastOpenaiResponseId = null,
                    messageCount = 0,
                    totalTokens = 0,
                    lastMessagePreview = row.lastMessagePreview,
                    lastMessageAt = row.lastMessageAt,
                    createdAt = row.createdAt,
                    updatedAt = row.updatedAt,
                )
            }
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
