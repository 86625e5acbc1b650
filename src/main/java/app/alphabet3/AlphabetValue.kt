package app.alphabet3

/** A lesson or review to prepare for offline use, named by its lesson id. */
sealed interface AlphabetValue {
    val lessonIdAlias: String
}
