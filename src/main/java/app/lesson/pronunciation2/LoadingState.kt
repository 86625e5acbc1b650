/*
 * Loading phase holding only the header, printed as Loading(header=...).
 */
package app.lesson.pronunciation2

import app.pronunciation.CoursePronunciationDetailHeader

public data class LoadingState(
    val header: CoursePronunciationDetailHeader,
) : PronunciationPhase {

    override fun toString(): String {
        return "Loading(header=" + header + ")"
    }
}
