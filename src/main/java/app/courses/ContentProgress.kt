package app.courses

/** Progress through a course's dialogues: [currentItem] of them are completed, out of [totalItems]. */
data class ContentProgress(val currentItem: Int, val totalItems: Int)
