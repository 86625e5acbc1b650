/*
 * Expired phase holding only the header, printed as Expired(header=...).
 */
package app.lesson.pronunciation2

import app.pronunciation.CoursePronunciationDetailHeader

public data class ExpiredState(
    val header: CoursePronunciationDetailHeader,
) : PronunciationPhase {

    override fun toString(): String {
        return "Expired(header=" + header + ")"
    }
}
