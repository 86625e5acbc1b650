package app.pronunciation

/** Badge showing how many mistakes the tab lists. */
data class CountDetail(val count: Int) : CoursePronunciationBadge
