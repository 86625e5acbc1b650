package app.pronunciation

/** The badge on a tab of the pronunciation detail: a mistake count, a check mark, or nothing. */
sealed interface CoursePronunciationBadge
