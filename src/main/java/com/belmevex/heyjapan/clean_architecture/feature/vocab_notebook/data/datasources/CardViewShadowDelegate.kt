package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.graphics.Rect
import androidx.cardview.widget.CardView

/**
 * Moved from [SavedStateStore]: CardView's shadow-padding delegate (its CardView constructor, setShadowPadding), library code that R8 merged into SavedStateStore with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class CardViewShadowDelegate {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    constructor(cardView: CardView) {
        kind = 22
        second = cardView
    }


    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.e.set(left, top, right, bottom)
        val contentPadding: Rect = cardView.d
        // The offsets are summed per side. For example, left 4 with a stored left of 8 passes 12.
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }
}
