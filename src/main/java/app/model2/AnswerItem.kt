/*
 * Holds one answer option with optional reading, meaning, media and correctness fields, plus
 * selection rules and stroke data.
 */
package app.model2

data class AnswerItem(
    val answerId: Int,
    val text: String?,
    val kana: String? = null,
    val romaji: String? = null,
    val mean: String? = null,
    val imageUrl: String? = null,
    val audioUrl: String? = null,
    val correct: Boolean = false,
    val lessonId: String? = null,
    val answerSelectionItem: AnswerSelectionItem? = null,
    val answerStrokeData: AnswerStrokeData? = null
){
    companion object {
        /**
         * Copies every field by position and swaps only the stroke data, so the argument order
         * must match the constructor.
         */
        @JvmStatic
        fun AnswerItem.copyWithStrokeData(
            answerStrokeData: AnswerStrokeData?
        ): AnswerItem = AnswerItem(this.answerId, this.text, this.kana, this.romaji, this.mean, this.imageUrl, this.audioUrl, this.correct, this.lessonId, this.answerSelectionItem, answerStrokeData)
    }
}
