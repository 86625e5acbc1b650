package app.instruction.ui

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.R

/**
 * Rows of the writing-mode instructions (ModeToggleView): a [ItemType.Header] row shows its text
 * as a bold heading, a [ItemType.Content] row shows "order. text". The owner replaces [items] and
 * sends the notify calls itself.
 */
class InstructionWritingAdapter : RecyclerView.Adapter<InstructionWritingAdapter.RowHolder>() {

    var items: List<InstructionWritingItemUiModel> = emptyList()

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val isHeader = viewType == ItemType.Header.ordinal
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            val vertical = (if (isHeader) 8 else 4).sdpToPixels(context).toInt()
            setPadding(0, vertical, 0, vertical)
            setTextColor(AppUtils.resolveThemeAttrData(R.attr.colorOnSurface, context))
            if (isHeader) setTypeface(typeface, Typeface.BOLD)
        }
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.text.text = when (item.type) {
            ItemType.Header -> item.text
            ItemType.Content -> "${item.order}. ${item.text}"
        }
    }
}
