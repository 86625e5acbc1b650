/*
 * Holds an entry that is still loading, carrying its order, header and block state; toString tags
 * it as Loading.
 */
package app.platinum.pron

import app.pronunciation.LessonUiState
import app.pronunciation.CoursePronunciationDetailHeader

/** 読み込み中の状態の項目。 */
data class LoadingItem(
    override val order: Int,
    val header: CoursePronunciationDetailHeader,
    val blocks: LessonUiState,
) : Ordered {
    override fun toString(): String = "Loading(order=$order, header=$header, blocks=$blocks)"
}
