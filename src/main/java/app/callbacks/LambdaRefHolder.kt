package app.callbacks

import app.adapter.RowItem
import vocab.notebook.ui.BelmeRiaFragment4

/**
 * Written from its caller, BelmeRiaFragment4 (kind 12): whether the deleted-words list item at an
 * adapter position is a word row (the divider decoration draws lines between rows only, not next to
 * the footer), as the word list's GameStage kind 3 answers for its rows.
 */
class LambdaRefHolder(private val fragment: BelmeRiaFragment4, private val kind: Int) : (Int) -> Boolean {
    override fun invoke(p1: Int): Boolean = fragment.adapter?.currentList?.getOrNull(p1) is RowItem
}
