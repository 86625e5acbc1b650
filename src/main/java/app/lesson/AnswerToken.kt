/*
 * Holds one token's text with its optional kana and romaji.
 */
package app.lesson

data class AnswerToken(
    val text: String,
    val kana: String?,
    val romaji: String?
)
