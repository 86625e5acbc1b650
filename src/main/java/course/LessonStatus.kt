package course

/**
 * Progress of one course: [total] units and the [current] one. Stored and sent as
 * total * 100 + current, so 1204 is unit 4 of 12.
 */
data class LessonStatus(
    val total: Int,
    val current: Int,
)
