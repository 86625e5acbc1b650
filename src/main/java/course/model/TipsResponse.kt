package course.model

/** The tips.json asset: a list of tips, each in several languages. */
data class TipsResponse(
    val tips: List<TipModel>? = null,
)
