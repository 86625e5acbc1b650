/*
 * Dispatches on the constructor's kind to one of 29 numbered branches or a fallback. The branches
 * cover JapaneseToken field reads, SQLite reads and deletes on the conversation table, EventState
 * updates that yield null when nothing changed, alphabet lesson predicates and plain
 * pass-throughs. Each branch casts the argument to the type it expects, so a wrong type throws
 * ClassCastException. Any kind outside 0 to 28, including negatives, falls into the PromoPricing
 * branch.
 */
package app.japanese

import app.alphabet.lesson.AlphabetLessonCharacter
import app.alphabet3.AlphabetLessonGroup
import app.alphabet3.AlphabetLessonNode
import app.alphabet3.LessonType
import app.blackfriday.ClockType
import app.blackfriday.EventState
import app.blackfriday.PromoPricing
import app.pronunciation.TextSpanRange as PronunciationSegment
import app.video.VideoItem
import androidx.room.util.getColumnIndexOrThrow
import conversation.ConversationEntity

// Holds several small single-argument functions; kind selects the one that runs.
class Mapper(val kind: Int) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 each read one reading field of a token; kinds 19 and 20 below both
            // read surface in the same way.
            0 -> (o as JapaneseToken).kana
            1 -> (o as JapaneseToken).romaji
            // Ignores the argument and builds a fresh, incomplete deferred on every call.
            2 -> kotlinx.coroutines.CompletableDeferred<Any?>()
            3 -> {
                // Deletes every conversation row in a single step. The statement is closed in
                // finally even if step throws, and the branch yields Unit.
                val stmt = (o as androidx.sqlite.SQLiteConnection).prepare("DELETE FROM lanmelix_conversations")
                try {
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            4 -> {
                val connection = o as androidx.sqlite.SQLiteConnection
                // Rows with no lastMessageAt sort last because the CASE gives them 1. The rest
                // come newest message first, and ties are broken by newest updatedAt.
                val sql = "\n        SELECT * FROM lanmelix_conversations\n        ORDER BY\n            CASE WHEN lastMessageAt IS NULL THEN 1 ELSE 0 END,\n            lastMessageAt DESC,\n            updatedAt DESC\n        "

                val stmt = connection.prepare(sql)
                try {
                    // Column indexes are looked up by name once, before stepping, so a missing
                    // column throws before any row is read.
                    val idIndex = getColumnIndexOrThrow(stmt, "id")
                    val titleIndex = getColumnIndexOrThrow(stmt, "title")
                    val statusIndex = getColumnIndexOrThrow(stmt, "status")
                    val summaryVersionIndex = getColumnIndexOrThrow(stmt, "summaryVersion")
                    val lastMessagePreviewIndex = getColumnIndexOrThrow(stmt, "lastMessagePreview")
                    val lastMessageAtIndex = getColumnIndexOrThrow(stmt, "lastMessageAt")
                    val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                    val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                    val cachedAtIndex = getColumnIndexOrThrow(stmt, "cachedAt")

                    val result = ArrayList<ConversationEntity>()
                    while (stmt.step()) {
                        // id, title and status use !!, so a NULL in any of them throws
                        // NullPointerException. summaryVersion narrows a Long with toInt, which
                        // keeps only its low 32 bits.
                        val entity = ConversationEntity(
                            id = (if (stmt.isNull(idIndex)) null else stmt.getText(idIndex))!!,
                            title = (if (stmt.isNull(titleIndex)) null else stmt.getText(titleIndex))!!,
                            status = (if (stmt.isNull(statusIndex)) null else stmt.getText(statusIndex))!!,
                            summaryVersion = stmt.getLong(summaryVersionIndex).toInt(),
                            lastMessagePreview = if (stmt.isNull(lastMessagePreviewIndex)) null else stmt.getText(lastMessagePreviewIndex),
                            lastMessageAt = if (stmt.isNull(lastMessageAtIndex)) null else stmt.getLong(lastMessageAtIndex),
                            updatedAt = stmt.getLong(updatedAtIndex),
                            createdAt = stmt.getLong(createdAtIndex),
                            cachedAt = stmt.getLong(cachedAtIndex)
                        )
                        result.add(entity)
                    }
                    result
                } finally {
                    // Closes the statement whether the loop finishes normally or throws.
                    stmt.close()
                }
            }
            5 -> (o as androidx.sqlite.SQLiteStatement).step()
            6 -> {
                val statement = o as androidx.sqlite.SQLiteStatement
                val ids = ArrayList<Int>()
                while (statement.step()) {
                    // Reads column 0 of each row as an Int. Unlike kinds 3 and 4, this branch does
                    // not close the statement it is given.
                    ids.add(statement.getLong(0).toInt())
                }
                ids.toList()
            }
            7 -> {
                val state = o as EventState
                val updated = state.refreshed()
                // Returns the refreshed state only when it differs by equals; null means nothing
                // changed.
                if (updated != state) updated else null
            }
            8 -> {
                val state = o as EventState
                // An already handled state is returned unchanged, which the check below turns into
                // null. Otherwise a copy is built with fixed arguments.
                val updated = if (state.handled) {
                    state
                } else {
                    EventState.copyWith(state, null, null, null, null, 0, true, 127)
                }
                if (updated != state) updated else null
            }
            9 -> {
                val state = o as EventState
                // Follows the same pattern as kind 8, but keys on finished instead of handled.
                val updated = if (state.finished) {
                    state
                } else {
                    EventState.copyWith(state, null, null, null, null, 0, false, 223)
                }
                if (updated != state) updated else null
            }
            10 -> (o as AlphabetLessonNode).keyId
            11 -> !(o as String).isBlank()
            12 -> (o as AlphabetLessonCharacter).symbol
            13 -> !(o as String).isBlank()
            14 -> !(o as String).isBlank()
            15 -> (o as AlphabetLessonGroup).nodes as Iterable<*>
            16 -> (o as AlphabetLessonNode).type == LessonType.LESSON
            17 -> {
                val node = o as AlphabetLessonNode
                val total = node.totalQuiz
                // A node counts as complete only when its total is positive. For example,
                // totalQuiz 5 with completedQuiz 5 gives true, while totalQuiz 0 gives false even
                // with completedQuiz 0.
                total > 0 && node.completedQuiz >= total
            }
            18 -> {
                val item = o as VideoItem
                // The comparison ignores case, so "Short" and "SHORT" both pick the first
                // constant. Every other type, including an empty string, picks the second.
                if (item.videoType.equals("short", ignoreCase = true)) 2131559205 else 2131559210
            }
            19 -> (o as JapaneseToken).surface
            20 -> (o as JapaneseToken).surface
            21 -> {
                // Builds a key such as "3:7" from start 3 and end 7.
                val segment = o as PronunciationSegment
                "${segment.start}:${segment.end}"
            }
            // DivKit's JsonParsers.DO_NOT_CONVERT lambda (v -> v; its body is the library's private synthetic b).
            22 -> o
            23 -> (o as Sequence<*>).iterator()
            // nextInt(2147418112) yields 0 through 2147418111, so the sum lands between 65536 and
            // Int.MAX_VALUE inclusive.
            24 -> kotlin.random.Random.Default.nextInt(2147418112) + 65536
            25 -> o
            // True only when the argument is null.
            26 -> o == null
            27 -> Unit
            28 -> (o as ClockType).name
            else -> (o as PromoPricing).value
        }
    }
}
