package searchadapters

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.video.VideoSearchSuggestion

/**
 * The suggestion list of the video search screen. The screen fills [extra] and redraws (the same
 * in-place list as the recent searches' MultiTypeAdapter); each row shows a suggestion with its
 * matched part in bold, and a tap hands the suggestion to [onClick].
 */
class SearchHistoryAdapter(
    private val onClick: (Any?) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The suggestions shown now. */
    val extra: ArrayList<Any?> = ArrayList()

    override fun getItemCount(): Int = extra.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER_VERTICAL
        }
        val holder = object : RecyclerView.ViewHolder(text) {}
        text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onClick(extra[pos])
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val item = extra[position]
        if (item is VideoSearchSuggestion) {
            val text = SpannableString(item.text)
            // An empty or out-of-range match (0..0 when nothing matched) leaves the text plain.
            val start = item.matchStart.coerceIn(0, text.length)
            val end = item.matchEnd.coerceIn(start, text.length)
            if (end > start) text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = text
        } else {
            view.text = item?.toString().orEmpty()
        }
    }
}
