package app.alphabet.lesson

/**
 * What one alphabet lesson page shows. Pages that teach a single character expose it here.
 */
sealed interface PageContent {
    val character: AlphabetLessonCharacter? get() = null
}
