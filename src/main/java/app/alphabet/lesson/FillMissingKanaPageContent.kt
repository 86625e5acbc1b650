/*
 * Implements PageContent without a character override, holding the kana slot strings, correct
 * answer, romaji and an audio URL.
 */
package app.alphabet.lesson

data class FillMissingKanaPageContent(
    val kanaSlots: List<String>,
    val correctAnswer: String,
    val romaji: String,
    val audioUrl: String
) : PageContent
