/*
 * Holds a hint row's Japanese sentence with its kana and romaji readings and a translation;
 * toString prints them under a Hint prefix.
 */
package app.lesson.content

internal data class HintItem(
    val sentence: String,
    val sentenceKana: String,
    val sentenceRomaji: String,
    val translation: String
) : MessageItem() {
    override fun toString(): String =
        "Hint(sentence=$sentence, sentenceKana=$sentenceKana, sentenceRomaji=$sentenceRomaji, translation=$translation)"
}
