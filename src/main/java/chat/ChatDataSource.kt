package chat

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import conversation.ConversationEntity

/**
 * Room insert adapter of the lanmelix_conversations DAO (AppDatabase_Impl.getLessonHistoryDao builds it with
 * kind 0 as the holder's dataSource). Replaces on conflict, so a conversation cached again under the same id
 * is updated; the columns and their binding are those of ChatLocalDataSource.replaceConversations.
 */
class ChatDataSource(@JvmField val kind: Int) : EntityInsertAdapter<ConversationEntity>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `lanmelix_conversations` (`id`,`title`,`status`,`summaryVersion`,`lastMessagePreview`," +
            "`lastMessageAt`,`updatedAt`,`createdAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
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
    }
}
