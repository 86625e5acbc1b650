package app.alphabet.lesson

/**
 * What one alphabet lesson page shows. Pages that teach a single character expose it here.
 * Not sealed: two of its kinds (ArrangeWordPageContent, MatchPairsPageContent) are Java classes.
 */
interface PageContent {
    val character: AlphabetLessonCharacter? get() = null
}
