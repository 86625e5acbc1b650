package com.belmevex.heyjapan.fragment.question

import android.text.style.ClickableSpan
import android.view.View
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.WordSearchAdapter

/**
 * Moved from ActionClickableSpan kinds above 2 (else): passes the span's text to a word-search
 * MatchesViewHolder's word listener. Nothing in the tree creates ActionClickableSpan with such a type
 * (its creators use 0 and 1; the holder belongs to WordSearchAdapter, which is left out). The lines are
 * as they stood there.
 */
class MatchesWordClickableSpan(
    @JvmField val source: Any?,
    @JvmField val target: Any?,
) : ClickableSpan() {
    override fun onClick(view: View) {
                val viewHolder = target as WordSearchAdapter.MatchesViewHolder
                val listener = viewHolder.textView.onWordClickListener
                if (listener != null) {
                    val content = source as String?
                    if (content != null) {
                        listener.onResult(content)
                    }
                }
    }
}
