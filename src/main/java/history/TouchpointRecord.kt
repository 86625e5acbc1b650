package history

/** The saved lesson-complete touchpoint record: the owner (language key) it belongs to and the course it offers. */
data class TouchpointRecord(
    val owner: String,
    val courseId: String?,
)
