package app.platinum2

import android.view.View

import com.belmevex.heyjapan.view.home.ConversationItemView

/**
 * Moved from [ClickDispatcher] (app.platinum2) actionType 5: another version's ConversationItemView tap reported to its apiService (ranked/unranked item click). Nothing in the tree creates it; an earlier round (p7, round 2)
 * had dropped it, leaving a one-line description. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class ConversationItemTapReport(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            5 -> {
                val itemView = target as ConversationItemView
                // Nothing happens when apiService is null.
                itemView.apiService?.run {
                    // Unranked items pass -1 as the rank; all other arguments are the same.
                    // Completion is reported only at exactly 100 progress.
                    if (itemView.ranked) {
                        onItemClick(
                            itemView.itemId,
                            itemView.rank,
                            itemView.name,
                            itemView.avatar,
                            itemView.score,
                            itemView.flag,
                            itemView.extra,
                            itemView.badge,
                            itemView.progress == 100
                        )
                    } else {
                        onItemClick(
                            itemView.itemId,
                            -1,
                            itemView.name,
                            itemView.avatar,
                            itemView.score,
                            itemView.flag,
                            itemView.extra,
                            itemView.badge,
                            itemView.progress == 100
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("actionType $actionType")
        }
    }
}
