/*
 * Card listing recent conversations. Init inflates the layout, requires its recycler and text
 * views, keeps them in a binding and lays them out vertically. setItems makes the card visible,
 * refills an adapter assigned from outside with the first three conversations, and shows the
 * trailing view only when more exist.
 */
package com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui

import app.ui.list.ChoiceListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchableRootBinding
import chat.Conversation
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R

class LanmelixRecentChatsView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding: SwitchableRootBinding
    /**
     * Assigned by the caller; while it is null, setItems still updates visibility but shows no
     * rows.
     */
    var adapter: ChoiceListAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.lanmelix_recent_chats_view, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val recyclerView = BindingHelpers.findChildViewById<RecyclerView>(this, 2131365100) ?: missingView(2131365100)
        if (BindingHelpers.findChildViewById<TextView>(this, 2131366212) == null) missingView(2131366212)
        val textView = BindingHelpers.findChildViewById<TextView>(this, 2131366516) ?: missingView(2131366516)
        binding = SwitchableRootBinding(this, recyclerView, textView, 5)

        orientation = VERTICAL
    }

    /**
     * Shows the card with at most three of [items]; the "see more" text (trailingView) shows only
     * when there are more (the recent-chats renderer, LanmelixChatActionHandler kind 8).
     */
    fun setItems(items: List<Conversation>) {
        visibility = VISIBLE
        adapter?.let {
            it.items.clear()
            it.items.addAll(items.take(3))
            it.notifyDataSetChanged()
        }
        // With 5 items the adapter gets 3 and the trailing view shows; with exactly 3 it stays
        // gone, since the test is strictly greater than 3.
        binding.trailingView.visibility = if (items.size > 3) VISIBLE else GONE
    }
    companion object {
        const val NONE = 0
    }
}
