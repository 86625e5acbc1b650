package app.courses

/**
 * Two events with the same course and index compare equal.
 */
data class NavigateQuestionsEvent(val courseId: String, val dialogueIndex: Int)
