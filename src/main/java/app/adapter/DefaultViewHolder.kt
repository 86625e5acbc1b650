package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain row holder for rows with no views of their own to look up (the placeholder cells of
 * OverViewHistoryAdapter and RankUserAdapter, BelmeRiaAdapter's line-box row); callers keep the
 * row's root view in [rootView]. Written from its callers.
 */
open class DefaultViewHolder(@JvmField val rootView: View) : RecyclerView.ViewHolder(rootView)
