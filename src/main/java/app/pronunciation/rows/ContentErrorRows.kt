package app.pronunciation.rows

import app.pronunciation.CoursePronunciationTextSegment
import app.pronunciation.MessageTone
import model.ErrorItem
import model.ErrorKind

/**
 * The styled text of one content-error row: a missing word shows the expected word; an extra word
 * shows what was said, after the word before it ([ErrorItem.hint]) when there is one; a word said
 * as another shows "expected → actual".
 */
fun suggestionsFor(row: ErrorItem): List<CoursePronunciationTextSegment> = when (row.kind) {
    ErrorKind.MISSING -> listOf(CoursePronunciationTextSegment(row.expected, MessageTone.NORMAL))
    ErrorKind.EXTRA -> if (row.hint.isBlank()) {
        listOf(CoursePronunciationTextSegment(row.actual, MessageTone.WRONG))
    } else {
        listOf(
            CoursePronunciationTextSegment(row.hint, MessageTone.NORMAL),
            CoursePronunciationTextSegment(" + " + row.actual, MessageTone.WRONG),
        )
    }
    ErrorKind.SUBSTITUTION -> listOf(
        CoursePronunciationTextSegment(row.expected, MessageTone.NORMAL),
        CoursePronunciationTextSegment(" \u2192 ", MessageTone.MUTED),
        CoursePronunciationTextSegment(row.actual, MessageTone.WRONG),
    )
}
