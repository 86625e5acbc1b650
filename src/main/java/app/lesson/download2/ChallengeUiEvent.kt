package app.lesson.download2

/** The offer price is still loading. */
data object ChallengeUiEvent : ActionSheetFragment
