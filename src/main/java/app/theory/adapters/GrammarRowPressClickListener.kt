package app.theory.adapters

import android.view.View
import app.actions.GrammarClickAction
import app.events.persistence.ContentMappers
import com.belmevex.heyjapan.new_jlpt.adapter.explain.grammar.GrammarAdapter
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject

/**
 * Kind 5 (a grammar row's press-scale animation, then its click action) of
 * app.theory.adapters.DispatchClickListener, moved here: its only creator is new_jlpt's explain
 * GrammarAdapter.onBindViewHolder, and nothing constructs that adapter. The lines are as they
 * stood there.
 */
class GrammarRowPressClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int = 5,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                // 0.98 is the scale factor passed for the press; the action runs with kind 0.
                ContentMappers.animatePressScale(
                    (extra as GrammarAdapter.ViewHolder).itemView,
                    GrammarClickAction(target as GrammarAdapter, data as GrammarJSONObject.Grammar, 0),
                    0.98f,
                )
            }
            else -> {}
        }
    }
}
