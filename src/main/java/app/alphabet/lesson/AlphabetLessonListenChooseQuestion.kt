/*
 * Listening quiz holding the audio, answer options, and the correct symbol and romaji.
 */
package app.alphabet.lesson

data class AlphabetLessonListenChooseQuestion(
    val audioUrl: String,
    val correctSymbol: String,
    val options: List<AlphabetLessonListenOption>,
    val correctRomaji: String
)
