package com.belmevex.heyjapan.utils.helper

import android.view.View
import com.belmevex.heyjapan.adapter.user.OverViewHistoryAdapter
import com.belmevex.heyjapan.model.history.ObjectOverViewHistory

/**
 * Moved from [ClickActionListener] kind 5 (nothing in the tree creates that kind: its only creator,
 * OverViewHistoryAdapter.onBindViewHolder, belongs to an adapter nothing constructs): the answered-questions
 * overview cell click, passing the question's position to the adapter's item listener.
 * The fields are what that kind read; the lines are as they stood there.
 */
class HistoryOverviewCellClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val adapter = target as OverViewHistoryAdapter
                val history = argument as ObjectOverViewHistory
                adapter.itemListener?.onItemSelected(history.pos)
    }
}
