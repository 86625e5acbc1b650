/*
 * Holds one answer row's sentence, translation, score, retry flag and tokens; the adapter prefers
 * non-empty tokens over sentence.
 */
package app.lesson.content

import app.japanese.JapaneseToken

internal data class RightItem(
    val sentence: String,
    val translation: String,
    val score: Int,
    val isImprovable: Boolean,
    val tokens: List<JapaneseToken>
) : MessageItem() {
    override fun toString(): String =
        "Right(sentence=$sentence, translation=$translation, score=$score, isImprovable=$isImprovable, tokens=$tokens)"
}
