/*
 * Binds a list of transcript lines into rows that show a time label, the sentence, a kana subtitle
 * and a romaji line. The public fields set how each row looks. showDetails hides the subtitle and
 * the divider. selectedPosition gives one row accent colours and a ripple background. Rows at or
 * past dimFromPosition are faded. Changing these fields does not make RecyclerView redraw, so the
 * caller must ask for a rebind. Each row's click goes to a DispatchClickListener built from the
 * row's position, this adapter and the item.
 */
package app.ui.list

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.coroutine4.ActionLambda
import app.adapter2.DispatchClickListener
import app.dispatch9.LambdaDispatcher
import app.render.RenderEffects
import app.util2.ColorCompat
import app.video.VideoTranscriptLine

import com.belmevex.heyjapan.R

class ChoiceListAdapter2(
    val listener: LambdaDispatcher,
    val resourceProvider: ActionLambda,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The row count and each row's content come straight from this list, so its size must match
     * what RecyclerView was last notified of.
     */
    val items = ArrayList<VideoTranscriptLine>()

    var showDetails = true
    /**
     * -1 matches no position, so by default no row is highlighted.
     */
    var selectedPosition = -1
    /**
     * Int.MAX_VALUE dims nothing; set to 3, rows 0 to 2 stay normal and row 3 onward fade.
     */
    var dimFromPosition = Int.MAX_VALUE // position >= this → dim

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SentenceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choice_2, parent, false))

    /**
     * Each attribute that depends on selection or dimming is set in both branches, because a
     * recycled holder still carries the colours, background, effect and alpha of the row it showed
     * before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SentenceViewHolder
        val sentenceView = holder.sentenceView
        val divider = holder.divider
        val detailView = holder.detailView
        val titleView = holder.titleView
        val subtitleView = holder.subtitleView
        val item = items[position]
        val context = holder.itemView.context
        val isSelected = position == selectedPosition
        val isDim = position >= dimFromPosition
        val timeLabel = item.timeLabel
        val text = item.kana

        titleView.text = timeLabel
        sentenceView.setSentenceDefault(item.jp, item.vi, text)
        subtitleView.text = text
        detailView.text = item.romaji

        subtitleView.visibility = if (showDetails) View.VISIBLE else View.GONE
        divider.visibility = if (showDetails) View.VISIBLE else View.GONE

        val defaultColor = ColorCompat.getThemeColor(R.attr.colorTextPrimary, context)

        // An unselected row uses the primary text colour for every part; a selected row uses the
        // accent for the title and the same tertiary colour for both the sentence and the
        // subtitle.
        val colorPrimary = if (isSelected) ColorCompat.getThemeColor(R.attr.colorTextTintAccent, context) else defaultColor
        val colorSecondary = if (isSelected) ColorCompat.getThemeColor(R.attr.color_tertiary, context) else defaultColor
        val colorTertiary = if (isSelected) ColorCompat.getThemeColor(R.attr.color_tertiary, context) else defaultColor
        val colorQuaternary = if (isSelected) ColorCompat.getThemeColor(R.attr.color_quaternary, context) else defaultColor

        titleView.setTextColor(colorPrimary)
        sentenceView.updateColors(colorSecondary, colorSecondary, colorSecondary)
        subtitleView.setTextColor(colorTertiary)
        detailView.setTextColor(colorQuaternary)
        divider.setBackgroundColor(if (isSelected) Color.parseColor("#1A000000") else ColorCompat.getThemeColor(R.attr.colorDivider, context))

        holder.itemView.background = if (isSelected) ContextCompat.getDrawable(context, R.drawable.drawable_ripple) else null

        // Apply RenderEffect for Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Passing null clears a fade left on a recycled holder by an earlier dimmed row.
            holder.itemView.setRenderEffect(
                if (isDim) RenderEffects.fadeEffect() else null
            )
            holder.itemView.alpha = 1f // reset alpha when using RenderEffect
        } else {
            // Below Android 12 fall back to alpha
            holder.itemView.alpha = if (isDim) 0.35f else 1f
        }

        // Each bind replaces the holder's listener, so the click carries this row's position and
        // item, not those of the row the holder showed before.
        holder.itemView.setOnClickListener(DispatchClickListener(position, this, item))
    }
}
