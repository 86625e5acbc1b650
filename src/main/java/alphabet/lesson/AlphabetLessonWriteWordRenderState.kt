/*
 * Writing-page snapshot; the defaults describe an empty page at stroke zero, not completed.
 */
package alphabet.lesson

internal data class AlphabetLessonWriteWordRenderState(
    val fullSvg: String? = null,
    val currentStrokeIndex: Int = 0,
    val currentTip: String? = null,
    val isCompleted: Boolean = false,
)
