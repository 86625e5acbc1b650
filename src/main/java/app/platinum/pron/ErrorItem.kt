/*
 * Holds an entry whose loading failed, keeping its order together with the header and block state
 * to show.
 */
package app.platinum.pron

import app.pronunciation.LessonUiState
import app.pronunciation.CoursePronunciationDetailHeader

/** 読み込みに失敗した状態の項目。 */
data class ErrorItem(
    override val order: Int,
    val header: CoursePronunciationDetailHeader,
    val blocks: LessonUiState,
) : Ordered {
    override fun toString(): String = "Error(order=$order, header=$header, blocks=$blocks)"
}
