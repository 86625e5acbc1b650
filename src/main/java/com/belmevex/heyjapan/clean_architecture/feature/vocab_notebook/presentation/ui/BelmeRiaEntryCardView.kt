package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.viewlisteners.ViewOutlineProvider2
import com.belmevex.heyjapan.R
import scaling.scaleAndRound

/**
 * One entry card of the vocab notebook hub (today, review, all): a title, a summary line and the
 * card's art. The card is clipped to [cornerRadius].
 */
class BelmeRiaEntryCardView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /** The card's own views. */
    class Binding(val titleText: TextView, val summaryText: TextView, val entryArt: ImageView)

    val cornerRadius: Float = resources.getDimension(R.dimen.vocab_notebook_card_radius)

    val binding: Binding

    /** The art's size at scale 1, taken from its layout params on the first scale. */
    private var artBaseWidth = 0
    private var artBaseHeight = 0
    private var artBaseTaken = false

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(context)
        val summary = TextView(context)
        val art = ImageView(context).apply { adjustViewBounds = true }
        column.addView(title)
        column.addView(summary)
        column.addView(art, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(title, summary, art)
        outlineProvider = ViewOutlineProvider2(this, 1)
        clipToOutline = true
    }

    fun bind(title: String, summary: String?) {
        binding.titleText.text = title
        binding.summaryText.text = summary
    }

    /**
     * Sizes the art to its scale-1 size times [scale]. A wrap_content or match_parent side is
     * left as it is.
     */
    fun setArtScale(scale: Float) {
        val art = binding.entryArt
        val params = art.layoutParams ?: return
        if (!artBaseTaken) {
            artBaseTaken = true
            artBaseWidth = params.width
            artBaseHeight = params.height
        }
        if (artBaseWidth > 0) params.width = scaleAndRound(scale, artBaseWidth)
        if (artBaseHeight > 0) params.height = scaleAndRound(scale, artBaseHeight)
        art.layoutParams = params
    }
}
