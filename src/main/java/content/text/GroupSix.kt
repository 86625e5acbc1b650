package content.text

/**
 * Same fields as GroupFiveUiModel; only the type differs.
 */
data class GroupSixUiModel(
    override val stableId: String,
    val topic: String,
    val lessons: ArrayList<LessonNodeUiModel>,
    val review: ReviewNodeUiModel
): TextProvider
