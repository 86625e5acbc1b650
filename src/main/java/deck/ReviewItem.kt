package deck

/** One item of a group: its level and, when known, its highest level. */
data class ReviewItem(
    val id: String,
    val level: Int,
    val maxLevel: Int?,
)
