package content.text

/**
 * Same fields as GroupFive; only the type differs.
 */
data class GroupSix(
    override val stableId: String,
    val topic: String,
    val lessons: ArrayList<LessonNodeUiModel>,
    val review: ReviewNodeUiModel
): TextProvider
