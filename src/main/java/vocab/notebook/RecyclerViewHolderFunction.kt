/*
 * A two-mode callback over the RecyclerView held by FlexLayoutHelper. Kind 0 maps a child view to
 * its ViewHolder. Any other kind reports whether a holder is bound by the adapter in holder.extra
 * at a real position, since -1 is RecyclerView's no-position value.
 */
package vocab.notebook

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fetch.FlexLayoutHelper
import callbacks.ValueCallback2

class RecyclerViewHolderFunction(
    val holder: FlexLayoutHelper,
    val kind: Int
) : ValueCallback2 {
    override fun invoke(v: Any?): Any {
        return when (kind) {
            0 -> {
                val view = v as View
                (holder.target as RecyclerView).getChildViewHolder(view)
            }

            else -> {
                val viewHolder = v as RecyclerView.ViewHolder
                viewHolder.bindingAdapter === holder.extra as RecyclerView.Adapter<*> && viewHolder.bindingAdapterPosition != -1
            }
        }
    }
}
