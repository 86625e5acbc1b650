package app.lesson.download2

/** The offer price could not be loaded; the screen offers a retry. */
data object ChallengeUiHolder : ActionSheetFragment
