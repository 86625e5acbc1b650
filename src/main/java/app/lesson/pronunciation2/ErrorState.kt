/*
 * Error phase of the pronunciation detail: the header plus a readAgain flag, printed as
 * Error(...).
 */
package app.lesson.pronunciation2

import app.pronunciation.CoursePronunciationDetailHeader

public data class ErrorState(
    val header: CoursePronunciationDetailHeader,
    val readAgain: Boolean,
) : PronunciationPhase {

    override fun toString(): String {
        return "Error(header=" + header + ", readAgain=" + readAgain + ")"
    }
}
