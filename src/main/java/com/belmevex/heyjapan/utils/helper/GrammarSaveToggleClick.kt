package com.belmevex.heyjapan.utils.helper

import android.view.View
import app.events.persistence.ContentMappers
import com.belmevex.heyjapan.new_jlpt.adapter.explain.grammar.GrammarAdapter
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject

/**
 * Moved from [ClickActionListener] kind 19 (nothing in the tree creates that kind: its only creator is
 * new_jlpt's explain GrammarAdapter.onBindViewHolder, and nothing constructs that adapter): the grammar row's save
 * toggle, a press-scale then the R8-named vd.a_2 action (mode 1).
 * The fields are what that kind read; the lines are as they stood there.
 */
class GrammarSaveToggleClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val holder = target as GrammarAdapter
                val item = argument as GrammarJSONObject.Grammar
                ContentMappers.animatePressScale(view, vd.a_2(holder, item, 1), 0.96f)
    }
}
