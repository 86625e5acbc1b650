/*
 * Immutable snapshot of how answers render: selections, correct and wrong ids, and overall result.
 */
package app.lesson.question2

data class RenderState(
    val isShowAnswer: Boolean,
    val selectedIds: List<String>,
    val selectedSet: Set<String>,
    val correctIds: Set<String>,
    val wrongIds: Set<String>,
    val isCorrect: Boolean,
)
