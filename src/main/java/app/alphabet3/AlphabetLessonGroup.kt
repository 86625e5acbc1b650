/*
 * Holds one topic's ordered lesson nodes under a group index.
 */
package app.alphabet3

data class AlphabetLessonGroup(
    val groupIndex: Int,
    val topic: String,
    val nodes: List<AlphabetLessonNode>
)
