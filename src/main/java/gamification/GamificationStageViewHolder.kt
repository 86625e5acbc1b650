/*
 * Shows the list of trail stages on the intro screen. bind reconciles the row views with the
 * options in a GamificationGoalUiState, marks the selected row and swaps the tree image for that
 * stage. adjustLayout rescales paddings, margins and row sizes from the measured width. Row clicks
 * go back through onSelect with the row's index, and lastImageRes is the only state kept between
 * binds.
 */
package gamification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView
import app.dispatch5.DispatchTask
import kotlin.math.roundToInt
import app.ui.widget.TooltipUtils
import app.gamification5.GamificationGoalUiState

class GamificationStageViewHolder(
    view: View,
    val onSelect: GamificationIntroCallback,
) : RecyclerView.ViewHolder(view) {
    private val iconView = view.findViewById<ImageView>(R.id.icon_img)
    val treeView = view.findViewById<GamificationTreeView>(R.id.gamification_tree_view)
    private val itemsContainer = view.findViewById<LinearLayout>(R.id.items_container)
    private val contentLayout = view.findViewById<LinearLayout>(R.id.content_layout)
    /** The page body ContentAdapter styles (PageStyleUtils.applyPageStyle). */
    val contentView: View get() = contentLayout
    private val spacer = view.findViewById<View>(R.id.spacer)
    private val titleView = view.findViewById<TextView>(R.id.title)
    private val subtitleView = view.findViewById<TextView>(R.id.subtitle)
    private val footer = view.findViewById<View>(R.id.footer)
    /**
     * 0 is never a valid resource id, so the first bind always loads an image.
     */
    private var lastImageRes = 0

    fun bind(state: GamificationGoalUiState?) {
        state ?: return
        val options = state.options
        val selected = state.selectedIndex
        val inflater = LayoutInflater.from(itemsContainer.context)
        val count = options.size
        val marginPx = itemsContainer.resources.getDimensionPixelSize(R.dimen.spacing_item_xs)
        // Rows are only added or removed at the end, never rebuilt, so each kept row's click
        // listener still sends its own fixed index i.
        while (itemsContainer.childCount < count) {
            val i = itemsContainer.childCount
            val row = inflater.inflate(R.layout.item_gamification_stage, itemsContainer, false)
            (row.layoutParams as MarginLayoutParams).topMargin = if (i == 0) 0 else marginPx
            row.setOnClickListener { onSelect(i) }
            itemsContainer.addView(row)
        }
        while (itemsContainer.childCount > count) itemsContainer.removeViewAt(itemsContainer.childCount - 1)
        // Posting puts the DelayedCallback on the view's message queue, so it runs after this bind
        // returns.
        itemView.post(DelayedCallback(this, 1))
        options.forEachIndexed { i, info ->
            val v = itemsContainer.getChildAt(i)
            v.isSelected = (i == selected)
            // The option (the stage's first streak day) picks the plural form and also fills the format argument.
            v.findViewById<TextView>(R.id.stage_level_range).text =
                v.context.resources.getQuantityString(R.plurals.gamification_intro_levels, info, info)
            v.findViewById<TextView>(R.id.stage_name).text =
                v.context.getString(R.string.gamification_intro_trail_stage_named, (i + 1).toString())
        }

        // The index is clamped to the last frame; e.g. with 5 frames, a selected index of 7 shows
        // frame 4.
        val imageRes = CelebrationFrames.frameIds[selected.coerceAtMost(CelebrationFrames.frameIds.lastIndex)]
        // The image, color filter and alpha are reset only when the frame changes, so rebinding
        // the same selection leaves the tree view as it is.
        if (imageRes != lastImageRes) {
            treeView.setImageResource(CelebrationFrames.frameIds[selected.coerceAtMost(CelebrationFrames.frameIds.lastIndex)])
            treeView.clearColorFilter()
            treeView.alpha = 1f
            lastImageRes = imageRes
        }
    }

    /** Co giãn bố cục theo chiều rộng thiết kế 394; nếu view chưa đo xong thì thử lại sau. */
    fun adjustLayout(extraReserve: Int) {
        val viewH = itemView.height
        val viewW = TooltipUtils.getClampedWidth(itemView)
        // Scale is the clamped width divided by 394, e.g. 788 px gives 2; every design size below
        // is multiplied by it.
        val scale = if (viewW <= 0) 0f else viewW.toFloat() / 394f
        if (viewH > 0 && scale > 0f && titleView.height > 0 && subtitleView.height > 0) {
            val cardPad = (16f * scale).roundToInt()
            contentLayout.setPadding(cardPad, (90f * scale).roundToInt(), cardPad, contentLayout.paddingBottom)

            // Per-line height is total height divided by line count; e.g. a 60 px two-line title
            // gives lineH 30 and titleGap 30, the height beyond one line.
            val lineH = titleView.height / titleView.lineCount.coerceAtLeast(1)
            val lineSub = subtitleView.height / subtitleView.lineCount.coerceAtLeast(1)
            val titleGap = titleView.height - lineH
            val subtitleGap = subtitleView.height - lineSub + titleGap

            val spacerParams = spacer.layoutParams as LinearLayout.LayoutParams
            spacerParams.weight = 0f
            val topMargin = 20f * scale

            var contentHeight = 0f
            if (itemsContainer.childCount > 0) {
                // Rows take 58 each plus 14 between neighbours, e.g. 3 rows at scale 1 take 202.
                contentHeight = (58f * itemsContainer.childCount + 14f * (itemsContainer.childCount - 1)) * scale
            }
            contentHeight = 175f * scale + contentHeight + footer.height + subtitleGap.coerceAtLeast(0)

            val cardHeightAvailable = (viewH - contentHeight).toInt()
            // The spacer gets 198*scale but never more than the height left over and never below
            // 0; e.g. at scale 1, viewH 800 with 650 used gives 150.
            spacerParams.height = minOf((198f * scale).roundToInt(), cardHeightAvailable).coerceAtLeast(0)
            spacer.layoutParams = spacerParams

            // Each top margin is reduced by half of how far the measured line height exceeds
            // 23*scale (title) or 18*scale (subtitle); e.g. scale 1 and lineH 27 give 20 - 2 = 18.
            titleView.setTopMargin((topMargin - (lineH - 23f * scale) / 2f).roundToInt())
            subtitleView.setTopMargin(
                (4f * scale - (lineH - 23f * scale) / 2f - (lineSub - 18f * scale) / 2f).roundToInt()
            )

            itemsContainer.setTopMargin((topMargin - (lineSub - 18f * scale) / 2f).roundToInt())

            val rowHeight = (58f * scale).roundToInt()
            val rowMargin = (14f * scale).roundToInt()
            val iconSize = (24f * scale).roundToInt()
            val pad = topMargin.roundToInt()
            val vPad = (2f * scale).roundToInt()
            for (i in 0 until itemsContainer.childCount) {
                itemsContainer.getChildAt(i).apply {
                    setPaddingRelative(pad, 0, pad, vPad)
                    layoutParams = (layoutParams as MarginLayoutParams).also { lp ->
                        lp.height = rowHeight
                        lp.topMargin = if (i == 0) 0 else rowMargin
                    }
                    findViewById<View>(R.id.icon_step).layoutParams.apply {
                        width = iconSize
                        height = iconSize
                    }
                }
            }
            itemsContainer.requestLayout()
            return
        }

        // With extraReserve at 0 or less, no retry is posted and the layout stays as it was.
        if (extraReserve > 0) itemView.post(DispatchTask(this, extraReserve, 25))
    }

    companion object {
        /**
         * Returns early when the margin is unchanged, so layoutParams is not reassigned and no
         * layout pass is requested.
         */
        fun View.setTopMargin(top: Int) {
            val lp = layoutParams as MarginLayoutParams
            if (lp.topMargin == top) return
            lp.topMargin = top
            layoutParams = lp
        }
    }
}
