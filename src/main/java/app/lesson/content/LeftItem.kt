/*
 * Holds a left dialogue row's Japanese sentence, its kana and romaji readings and its translation;
 * toString prints them under a Left prefix.
 */
package app.lesson.content

internal data class LeftItem(
    val sentence: String,
    val sentenceKana: String,
    val sentenceRomaji: String,
    val translation: String
) : MessageItem() {
    override fun toString(): String =
        "Left(sentence=$sentence, sentenceKana=$sentenceKana, sentenceRomaji=$sentenceRomaji, translation=$translation)"
}
