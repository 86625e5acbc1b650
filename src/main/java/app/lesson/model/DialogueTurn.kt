/*
 * One turn of a dialogue: its order number, speaker, line as text, kana and romaji, and the
 * translation.
 */
package app.lesson.model

data class DialogueTurn(
    val turn: Int,
    val speaker: String,
    val text: String,
    val textKana: String,
    val textRomaji: String,
    val translation: String,
)
