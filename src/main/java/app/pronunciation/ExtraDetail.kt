package app.pronunciation

/** Badge showing a check mark: the tab lists no mistakes. */
data object ExtraDetail : CoursePronunciationBadge
