package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActionCallback
import app.callbacks3.IdTextCallback
import app.dispatch11.CallbackDispatcher
import app.ui.adapter2.HistoryAdapter
import com.belmevex.heyjapan.model.history.ObjectHistory
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * The account tab's recent-history card: the two most recent unit histories, newest first, and a
 * "more" entry when older history exists. The card hides itself while there is no history.
 */
class AccountHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Opens one history entry: position and lesson key of the tapped row. */
    @JvmField var callback: IdTextCallback? = null
    /** Opens the full history list. */
    @JvmField var listener: ActionCallback? = null
    private val recyclerView = RecyclerView(context)
    private val moreView = TextView(context)

    init {
        orientation = VERTICAL
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        moreView.text = "…"
        moreView.setOnClickListener { CallbackDispatcher(this, 21).execute() }
        addView(moreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        refresh()
    }

    fun refresh() {
        // The learner's history where the app keeps it (per language and user; an older per-language list moves there).
        val all = ArrayList(AppPreferences.getInstanceOrCreate(context).loadHistoryUnit().filterIsInstance<ObjectHistory>())
        // Newest first; equal times keep their order.
        all.sortWith { o1, o2 -> if (o1.time == o2.time) 0 else if (o1.time > o2.time) -1 else 1 }
        val current = ArrayList<ObjectHistory>()
        for (i in 0 until minOf(2, all.size)) {
            all[i].type = ObjectHistory.Type.UNIT
            current.add(all[i])
        }
        if (current.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        moreView.visibility = if (all.size > 2) VISIBLE else GONE
        recyclerView.adapter = HistoryAdapter(current, IdTextCallback { position, id -> callback?.onIdChanged(position, id) })
    }
}
