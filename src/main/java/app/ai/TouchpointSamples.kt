package app.ai

/**
 * Sample values the platinum touchpoint token page (PlatinumTouchpointFragment) renders its
 * components with.
 */
object TouchpointSamples {
    /** Benefit lines listed under each sample price box. */
    val priceBoxLines: List<CharSequence?> = listOf(
        "Luyện phát âm không giới hạn",
        "Chấm điểm phát âm từng câu",
        "Mở khoá toàn bộ bài học",
    )

    /** Question totals for the question-count lines: one, a few and many, to show each plural form. */
    val questionCounts: List<Int> = listOf(1, 5, 20)
}
