package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import syrevel.BlockReason
import syrevel.SessionType
import syrevel.SourceType
import vocab.notebook.BelmeRiaBlockedCopy

/**
 * The title and body of the session-blocked dialog ModePickerCollector shows for [block]. The reasons that open
 * a paywall instead (unit, line, game and word-cap limits), NONE and UNKNOWN get no dialog (null). With no words,
 * the body tells apart the whole notebook ([sourceType] null or ALL) from one list. [sessionType] is the
 * blocked session's type; the copy is the same for every type.
 */
internal fun resolveBlockedCopy(
    block: BlockReason,
    sessionType: SessionType,
    sourceType: SourceType?,
): BelmeRiaBlockedCopy? = when (block) {
    BlockReason.NO_WORDS -> BelmeRiaBlockedCopy(
        R.string.vnb_blocked_no_words_title,
        if (sourceType == null || sourceType == SourceType.ALL) R.string.vnb_blocked_no_words_body
        else R.string.vnb_blocked_no_words_source_body,
    )
    BlockReason.NO_DUE_WORDS -> BelmeRiaBlockedCopy(R.string.vnb_blocked_no_due_words_title, R.string.vnb_blocked_no_due_words_body)
    BlockReason.NO_MODE_AVAILABLE -> BelmeRiaBlockedCopy(R.string.vnb_blocked_no_mode_title, R.string.vnb_blocked_no_mode_body)
    BlockReason.NO_UNACTIVATED_FAVORITES ->
        BelmeRiaBlockedCopy(R.string.vnb_blocked_no_favorites_title, R.string.vnb_blocked_no_favorites_body)
    BlockReason.NOT_LESSON_SOURCE -> BelmeRiaBlockedCopy(R.string.vnb_blocked_not_lesson_title, R.string.vnb_blocked_not_lesson_body)
    else -> null
}
