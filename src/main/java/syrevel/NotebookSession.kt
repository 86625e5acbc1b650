/*
 * Describes one study session, with its id, type, day, expiry, word count, progress, source,
 * tiles, words, block reason and what it replays, as a data class whose toString and hashCode are
 * replaced while equals stays the generated one.
 */
package syrevel

data class StudySession(
    val sessionId: String?,
    val sessionType: SessionType,
    val sessionDay: String,
    val expiresAtMs: Long?,
    val wordCount: Int,
    val today: TodayProgress?,
    val source: VocabSessionSource?,
    val markDoneLessonId: String?,
    val gameAccess: GameAccess?,
    val tiles: List<WordTile>,
    val words: List<NotebookWord>,
    val block: BlockReason,
    val replayOf: String?,
) {
    /**
     * Prints BelmeRiaSession and appends replayIndex=null, a property this class does not declare.
     */
    override fun toString(): String = "BelmeRiaSession(sessionId=$sessionId, sessionType=$sessionType, sessionDay=$sessionDay, expiresAtMs=$expiresAtMs, wordCount=$wordCount, today=$today, source=$source, markDoneLessonId=$markDoneLessonId, gameAccess=$gameAccess, tiles=$tiles, words=$words, block=$block, replayOf=$replayOf, replayIndex=null)"

    /**
     * Starts from the sessionId hash, or 0 when it is null, and for each later property multiplies
     * by 31 and adds its hash, with null adding 0; it covers the same 13 properties the generated
     * equals compares, so equal sessions hash alike.
     */
    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = result * 31 + sessionType.hashCode()
        result = result * 31 + sessionDay.hashCode()
        result = result * 31 + (expiresAtMs?.hashCode() ?: 0)
        result = result * 31 + wordCount.hashCode()
        result = result * 31 + (today?.hashCode() ?: 0)
        result = result * 31 + (source?.hashCode() ?: 0)
        result = result * 31 + (markDoneLessonId?.hashCode() ?: 0)
        result = result * 31 + (gameAccess?.hashCode() ?: 0)
        result = result * 31 + tiles.hashCode()
        result = result * 31 + words.hashCode()
        result = result * 31 + block.hashCode()
        result = result * 31 + (replayOf?.hashCode() ?: 0)
        // The replay index is always null and adds nothing beyond the last factor.
        return result * 31
    }
}
