package com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui

import app.ui.list.ChoiceListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.d_2
import com.belmevex.heyjapan.R

class LanmelixRecentChatsView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding: SwitchableRootBinding
    var adapter: ChoiceListAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.lanmelix_recent_chats_view, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val recyclerView = d_2.g<RecyclerView>(this, 2131365100) ?: missingView(2131365100)
        if (d_2.g<TextView>(this, 2131366212) == null) missingView(2131366212)
        val textView = d_2.g<TextView>(this, 2131366516) ?: missingView(2131366516)
        binding = SwitchableRootBinding(this, recyclerView, textView, 5)

        orientation = VERTICAL
    }
    companion object {
        const val NONE = 0
    }
}
