/*
 * Two SVG strings for one write-guide step, either of which may be null.
 */
package alphabet.lesson

internal data class AlphabetLessonWriteGuideRenderState(
    val displaySvg: String?,
    val quizSvg: String?,
)
