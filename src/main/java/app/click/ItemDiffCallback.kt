/*
 * Tells a RecyclerView list differ whether two entries are the same row and whether that row's
 * shown data changed, for one of six entry types picked by kind. Both methods switch on kind the
 * same way, so every item given to one instance must be of the type its kind selects; any other
 * type fails its cast with a ClassCastException.
 */
package app.click

import androidx.recyclerview.widget.DiffUtil
import app.debug3.DebugApiCall
import app.debug3.DebugEvent
import app.debug3.DebugLog
import app.debug3.DebugQuestion
import billing.HomePremiumFeedback
import billing.VideoKOL

class ItemDiffCallback(@JvmField val kind: Int) : DiffUtil.ItemCallback<Any>() {
    
    /**
     * Row identity is a timestamp plus one key field, so a DebugApiCall that keeps its timestamp
     * and url but gets a new status code still counts as the same row.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> {
            val o = oldItem as DebugApiCall
            val n = newItem as DebugApiCall
            o.timestamp == n.timestamp && o.url == n.url
        }
        1 -> {
            val o = oldItem as DebugEvent
            val n = newItem as DebugEvent
            o.timestamp == n.timestamp && o.name == n.name
        }
        2 -> {
            val o = oldItem as DebugLog
            val n = newItem as DebugLog
            o.timestamp == n.timestamp && o.message == n.message
        }
        3 -> {
            val o = oldItem as DebugQuestion
            val n = newItem as DebugQuestion
            o.timestamp == n.timestamp && o.entryKind == n.entryKind && o.questionIndex == n.questionIndex
        }
        4 -> {
            val o = oldItem as HomePremiumFeedback
            val n = newItem as HomePremiumFeedback
            o.name == n.name
        }
        else -> {
            val o = oldItem as VideoKOL
            val n = newItem as VideoKOL
            o.url == n.url
        }
    }
    
    /**
     * DiffUtil calls this only for pairs that areItemsTheSame matched. It relies on each type's
     * equals, and false makes the row rebind in place instead of being removed and inserted.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> oldItem as DebugApiCall == (newItem as DebugApiCall)
        1 -> oldItem as DebugEvent == (newItem as DebugEvent)
        2 -> oldItem as DebugLog == (newItem as DebugLog)
        3 -> oldItem as DebugQuestion == (newItem as DebugQuestion)
        4 -> oldItem as HomePremiumFeedback == (newItem as HomePremiumFeedback)
        else -> oldItem as VideoKOL == (newItem as VideoKOL)
    }
    
}
