package app.pronunciation

/** The tab is shown without any badge. */
data object HiddenCountDetail : CoursePronunciationBadge
