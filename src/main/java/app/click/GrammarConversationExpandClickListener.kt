package app.click

import android.view.View
import com.belmevex.heyjapan.adapter.conversation.GrammarConversationAdapter

/**
 * Kind 16 of the merged app.click.ClickDispatcher (click listeners chosen by kind), moved here beside it:
 * GrammarConversationAdapter's row expand toggle; its only builder, GrammarConversationAdapter, is created by nothing. An earlier round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class GrammarConversationExpandClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            16 -> {
                val activity = target as GrammarConversationAdapter
                val holder = argument as GrammarConversationAdapter.MyViewHolder
                // Tapping another row expands it; tapping the expanded row again toggles it closed
                // or open.
                if (activity.expandedPosition != holder.adapterPosition
                ) {
                    activity.expanded = true
                } else {
                    activity.expanded = !activity.expanded
                }
                activity.expandedPosition = holder.adapterPosition
                // All rows are rebound so the row that was expanded before is redrawn as well.
                activity.notifyDataSetChanged()
            }

        }
    }
}
