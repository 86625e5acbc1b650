/*
 * Shows pronunciation error items as expandable rows in a RecyclerView. replaceCards fills three
 * pieces of shared state (the items, a per-row flag list and the set of expanded positions) and
 * then redraws every row. onBindViewHolder reads that state for each position. It colors the
 * Japanese and note lines by grade, shows the tip and description only when the row is expanded,
 * and turns the expand icon.
 */
package app.alphabet.adapter

import com.belmevex.heyjapan.R
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.lesson.detail.IntThresholdHandler
import app.video.ui.VideoDetailHandler
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import app.ui.binding.ItemsFeedbackErrorBinding
import pronunciation.PronunciationErrorItem
import pronunciation.PronunciationGrade
import java.util.LinkedHashSet

/**
 * layoutId is the row layout inflated for every view holder.
 */
class LessonItemAdapter(val layoutId: Int, val colorAttr: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<PronunciationErrorItem>()
    /**
     * Keyed by adapter position, not by item, so replaceCards clears it; otherwise old expansions
     * would apply to whatever new item lands at the same index.
     */
    val expandedPositions = LinkedHashSet<Int>()
    /**
     * A position past the end of this list counts as false. With flags [true] and three items,
     * only row 0 shows its flag.
     */
    var visibleFlags: List<Boolean> = emptyList()

    var listener: VideoDetailHandler? = null
    var onHintClick: IntThresholdHandler? = null
    var onExpandClick: IntThresholdHandler? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        // Every row uses the same holder type, so viewType is ignored.
        return ButtonViewHolder(this, ItemsFeedbackErrorBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vHolder = holder as ButtonViewHolder
        val item = items[position]
        val isExpanded = expandedPositions.contains(position)
        // getOrNull lets visibleFlags be shorter than items without throwing.
        val shouldShowHeader = visibleFlags.getOrNull(position) ?: false
        val tipText = item.tip
        val descText = item.description

        val binding = vHolder.binding
        val buttonView = binding.buttonView as LinearButton
        val headerView = binding.headerView as ImageView
        val tipTV = binding.thirdView as TextView
        val descTV = binding.fourthView as TextView
        val noteTV = binding.secondObject as TextView
        val jpTV = binding.firstObject as TextView

        val context = buttonView.context

        // Bad grades use the same muted theme color for both lines
        val jpColor = if (item.grade == PronunciationGrade.BAD) AppUtils.resolveThemeAttrData(R.attr.wrong, context) else AppUtils.resolveThemeAttrData(2130970193, context)
        // For any other grade, the Japanese line takes a fixed theme attribute and the note line
        // takes the colorAttr read through the holder.
        val noteColor = if (item.grade == PronunciationGrade.BAD) AppUtils.resolveThemeAttrData(R.attr.wrong, context) else AppUtils.resolveThemeAttrData(vHolder.listener.colorAttr, context)

        jpTV.text = item.jp
        jpTV.setTextColor(jpColor)
        noteTV.text = item.note
        noteTV.setTextColor(noteColor)


        // isBlank treats whitespace-only text as empty. With tip "" and description "x", the icon
        // shows and expanding reveals only the description.
        val hasDetails = !descText.isBlank() || !tipText.isBlank()

        descTV.text = descText
        // The prefixed tip is set even when blank; the visibility below hides it.
        tipTV.text = "💡 $tipText"

        descTV.visibility = if (!descText.isBlank() && isExpanded) View.VISIBLE else View.GONE
        tipTV.visibility = if (!tipText.isBlank() && isExpanded) View.VISIBLE else View.GONE

        val expand = headerView
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        expand.visibility = if (hasDetails) View.VISIBLE else View.INVISIBLE
        // Rotation is set on every bind so a recycled holder does not keep the previous row's
        // angle.
        expand.rotation = if (isExpanded) 180f else 0f


        (binding.flagView as ImageView).visibility = if (shouldShowHeader) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = items.size

    /**
     * Shows [items] in place of the current rows: [audioAvailability] says per row whether its
     * flag shows, and [initiallyExpanded] holds the positions that open expanded.
     */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun replaceCards(items: List<PronunciationErrorItem>, audioAvailability: List<Boolean>, initiallyExpanded: Set<Any?>) {
        this.items.clear()
        this.items.addAll(items)
        visibleFlags = audioAvailability
        expandedPositions.clear()
        // Non-Int entries are dropped, so {0, "a", 2} expands rows 0 and 2.
        initiallyExpanded.forEach { if (it is Int) expandedPositions.add(it) }
        notifyDataSetChanged()
    }
}
