package app.paywall.model

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextLayoutBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R

/**
 * A paywall feature row (MultiViewAdapter view type 3): one text whose highlight token is coloured
 * with [highlightColor], the theme's colorHighlight (the colour the platinum touchpoint card gives
 * its highlighted word), resolved once per holder.
 */
class HighlightedTextViewHolder(val binding: TextLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    val highlightColor: Lazy<Int> = lazy { AppUtils.resolveThemeAttrData(R.attr.colorHighlight, itemView.context) }
}
