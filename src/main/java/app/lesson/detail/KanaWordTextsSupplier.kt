package app.lesson.detail

import app.japanese.JapaneseWordLists

/**
 * Kind 13 of the R8-merged app.lesson.detail.ValueSupplier, moved here because nothing in the tree creates it: the texts of the kana word lists
 * basic, voiced, combined (the tree's JapaneseWordLists has no such lists).
 * The lines are as they stood there.
 */
class KanaWordTextsSupplier : () -> Any? {
    override fun invoke(): Any? {
        // Keeps the order basic, voiced, combined, and keeps duplicates.
        return buildList {
            addAll(JapaneseWordLists.basic.map { it.text })
            addAll(JapaneseWordLists.voiced.map { it.text })
            addAll(JapaneseWordLists.combined.map { it.text })
        }
        return Unit
    }
}
