package app.japanese

import app.alphabet.lesson.AlphabetLessonCharacter
import app.alphabet3.AlphabetLessonGroup
import app.alphabet3.AlphabetLessonNode
import app.alphabet3.LessonType
import app.blackfriday.ClockType
import app.blackfriday.EventState
import app.blackfriday.PromoPricing
import app.video.PronunciationSegment
import app.video.VideoItem
import com.yandex.div.internal.parser.JsonParsers
import conversation.ConversationEntity

// Holds several small single-argument functions; kind selects the one that runs.
class Mapper(val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts o to the type it expects, so a kind paired with the wrong argument throws
     * ClassCastException.
     */
    override operator fun invoke(o: Any?): Any? {
        // Any kind outside 0..28 falls through to the PromoPricing branch.
        return when (kind) {
            0 -> (o as JapaneseToken).kana
            1 -> (o as JapaneseToken).romaji
            2 -> bp.r_2()
            3 -> {
                val stmt = (o as Z1.a_2).f0("DELETE FROM lanmelix_conversations")
                // finally closes the statement even when step throws.
                try {
                    stmt.step()
                } finally {
                    stmt.close()
                }
                Unit
            }
            4 -> {
                val connection = o as Z1.a_2
                // Conversations without lastMessageAt sort last; the rest go newest first, with
                // ties broken by updatedAt descending.
                val sql = "\n        SELECT * FROM lanmelix_conversations\n        ORDER BY\n            CASE WHEN lastMessageAt IS NULL THEN 1 ELSE 0 END,\n            lastMessageAt DESC,\n            updatedAt DESC\n        "

                val stmt = connection.f0(sql)
                try {
                    // Indexes are resolved by column name once, before any row is read.
                    val idIndex = Sn.b_2.p(stmt, "id")
                    val titleIndex = Sn.b_2.p(stmt, "title")
                    val statusIndex = Sn.b_2.p(stmt, "status")
                    val summaryVersionIndex = Sn.b_2.p(stmt, "summaryVersion")
                    val lastMessagePreviewIndex = Sn.b_2.p(stmt, "lastMessagePreview")
                    val lastMessageAtIndex = Sn.b_2.p(stmt, "lastMessageAt")
                    val updatedAtIndex = Sn.b_2.p(stmt, "updatedAt")
                    val createdAtIndex = Sn.b_2.p(stmt, "createdAt")
                    val cachedAtIndex = Sn.b_2.p(stmt, "cachedAt")

                    val result = ArrayList<ConversationEntity>()
                    while (stmt.step()) {
                        // Only summaryVersion and the three timestamps skip the null check;
                        // summaryVersion is narrowed from Long with toInt.
                        val entity = ConversationEntity(
                            id = if (stmt.isNull(idIndex)) null else stmt.V(idIndex),
                            title = if (stmt.isNull(titleIndex)) null else stmt.V(titleIndex),
                            status = if (stmt.isNull(statusIndex)) null else stmt.V(statusIndex),
                            summaryVersion = stmt.getLong(summaryVersionIndex).toInt(),
                            lastMessagePreview = if (stmt.isNull(lastMessagePreviewIndex)) null else stmt.V(lastMessagePreviewIndex),
                            lastMessageAt = if (stmt.isNull(lastMessageAtIndex)) null else stmt.getLong(lastMessageAtIndex),
                            updatedAt = stmt.getLong(updatedAtIndex),
                            createdAt = stmt.getLong(createdAtIndex),
                            cachedAt = stmt.getLong(cachedAtIndex)
                        )
                        result.add(entity)
                    }
                    result
                } finally {
                    stmt.close()
                }
            }
            5 -> (o as Z1.c_2).step()
            6 -> {
                val statement = o as Z1.c_2
                val ids = Do.l<Int>()
                while (statement.step()) {
                    // Column 0 of each row is read as Long and narrowed to Int.
                    ids.add(statement.getLong(0).toInt())
                }
                com.bumptech.glide.f_2.a(ids)
            }
            7 -> {
                val state = o as EventState
                val updated = state.refreshed()
                // Null means nothing changed, so callers can tell an update from a no-op.
                if (updated != state) updated else null
            }
            8 -> {
                val state = o as EventState
                val updated = if (state.handled) {
                    state
                } else {
                    // An already handled state stays as it is and yields null.
                    EventState.copyWith(state, null, null, null, null, 0, true, 127)
                }
                if (updated != state) updated else null
            }
            9 -> {
                val state = o as EventState
                val updated = if (state.finished) {
                    state
                } else {
                    // A finished state is left unchanged, so the result is null.
                    EventState.copyWith(state, null, null, null, null, 0, false, 223)
                }
                if (updated != state) updated else null
            }
            10 -> (o as AlphabetLessonNode).id
            11 -> !Yo.s_2.h0(o as String)
            12 -> (o as AlphabetLessonCharacter).character
            13 -> !Yo.s_2.h0(o as String)
            14 -> !Yo.s_2.h0(o as String)
            15 -> (o as AlphabetLessonGroup).nodes as Iterable<*>
            16 -> (o as AlphabetLessonNode).type == LessonType.LESSON
            17 -> {
                val node = o as AlphabetLessonNode
                val total = node.totalCount
                // totalCount 0 never counts as complete, even though 0 >= 0.
                total > 0 && node.completedCount >= total
            }
            18 -> {
                val item = o as VideoItem
                if (Yo.z_2.I(item.type, "short", true)) 2131559205 else 2131559210
            }
            19 -> (o as JapaneseToken).surface
            20 -> (o as JapaneseToken).surface
            21 -> {
                val segment = o as PronunciationSegment
                "${segment.start}:${segment.end}"
            }
            22 -> JsonParsers.b(o)
            23 -> (o as Xo.j_2<*>).iterator()
            24 -> To.f_2.c.e(2147418112) + 65536
            25 -> o
            26 -> o == null
            27 -> Unit
            28 -> (o as ClockType).name
            else -> (o as PromoPricing).value
        }
    }
}
