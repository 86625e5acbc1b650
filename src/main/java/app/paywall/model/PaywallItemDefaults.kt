package app.paywall.model

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Defaults of the paywall dialogs' feature list (MultiViewAdapter type 3, PaywallFeatureRowUiModel rows). */
object PaywallItemDefaults {

    /** Rows are the same row when their ids match; their contents match when the rows are equal. */
    @JvmField
    val DEFAULT_ITEMS: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            (oldItem as PaywallFeatureRowUiModel).id == (newItem as PaywallFeatureRowUiModel).id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
