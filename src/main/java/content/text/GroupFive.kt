/*
 * Holds one road-map group made of a topic, its lesson nodes and one closing review node.
 */
package content.text

data class GroupFiveUiModel(
    override val stableId: String,
    val topic: String,
    val lessons: ArrayList<LessonNodeUiModel>,
    val review: ReviewNodeUiModel
): TextProvider
