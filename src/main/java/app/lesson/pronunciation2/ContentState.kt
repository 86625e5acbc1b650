/*
 * Holds the content phase of the pronunciation detail: header, loaded content, selected tab, open
 * cards as a set of ints, and an optional lock summary.
 */
package app.lesson.pronunciation2

import app.pronunciation.CoursePronunciationDetailContent
import app.pronunciation.CoursePronunciationDetailHeader
import app.pronunciation.DetailTab
import app.pronunciation2.PronunciationSummary

public data class ContentState(
    val header: CoursePronunciationDetailHeader,
    val content: CoursePronunciationDetailContent,
    val tab: DetailTab,
    val openCards: Set<Int>,
    val lock: PronunciationSummary?,
) : PronunciationPhase {

    /**
     * Replaces the data class's generated text, printing under the name Content instead.
     */
    override fun toString(): String {
        return "Content(header=" + header + ", content=" + content + ", tab=" + tab +
            ", openCards=" + openCards + ", lock=" + lock + ")"
    }
}
