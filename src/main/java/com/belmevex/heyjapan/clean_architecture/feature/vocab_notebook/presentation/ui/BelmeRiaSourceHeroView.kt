/*
 * Renders a source hero card: bind pushes a SourceHeroUi into the inflated binding and loads the
 * art with Glide. It calls applyStyle only when the style computed from the variant and the art
 * state differs from the last one. A failed art load records its URL in currentUrl and posts a
 * rebind of the last bound hero, which then hides the art and clears the request. applyStyle
 * stores heroWidth, which onMeasure uses to size the content column, widening it on devices whose
 * smallest width is at least 600dp. The card's height is then recomputed from that column.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.heyjapan.databinding.ItemVocabNotebookSourceHeroBinding
import app.util2.ColorCompat
import app.util5.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.UiHelpers2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.heyjapan.R
import kotlin.math.max
import util.setLineHeightPx
import vocab.notebook.SourceHeroStyle
import vocab.notebook.BelmeRiaStyles
import belmeria.SourceHeroUi

class BelmeRiaSourceHeroView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: ItemVocabNotebookSourceHeroBinding
    /**
     * Last style passed to applyStyle; bind compares the newly computed style against it to skip
     * redundant restyling.
     */
    var currentStyle: SourceHeroStyle? = null
    /**
     * Last hero given to bind, replayed by the load-failure listener.
     */
    var currentBindSource: SourceHeroUi? = null
    /**
     * Set only by the load-failure listener; an art URL equal to it counts as unchanged, so a
     * failed URL is not requested again while it stays remembered.
     */
    var currentUrl: String? = null
    /**
     * Pixel width from the style's textMaxWidth, or null when the style has none; read by
     * onMeasure and applyStyle.
     */
    var heroWidth: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_vocab_notebook_source_hero, this)
        binding = ItemVocabNotebookSourceHeroBinding.bind(this)
        clipToPadding = false

        (binding.textView4 as TextView).apply {
            background = GradientDrawable().apply {
                cornerRadius = resources.getDimension(R.dimen.cornerRadius_0e87)
                setColor(AppUtils.resolveThemeAttrData(R.attr.limeContainerColor, context))
            }
            // mutate keeps the bounds and tint changes off drawable state shared with other users
            // of the resource, and setBounds is needed because setCompoundDrawablesRelative keeps
            // the drawable's existing bounds.
            ColorCompat.getDrawable(context, R.drawable.ic_24_link)?.mutate()?.let { drawable ->
                val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size_xxsmall)
                drawable.setBounds(0, 0, iconSize, iconSize)
                setCompoundDrawablesRelative(drawable, null, null, null)
                compoundDrawableTintList =
                    ColorStateList.valueOf(AppUtils.resolveThemeAttrData(R.attr.onLimeContainerColor, context))
            }
        }
    }

    // Remembers the art URL that failed to load so the hero is rebound without art.
    val requestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            currentUrl = model as? String
            // The rebind is posted rather than run inside the Glide callback; since currentUrl now
            // equals the art URL, bind takes the no-art path.
            post { currentBindSource?.let { bind(it) } }
            // Returning false leaves Glide's own failure handling for the target in place.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false
    }

    fun bind(hero: SourceHeroUi) {
        val subtitle = hero.meta
        currentBindSource = hero
        val imageUrlValue = hero.artUrl
        // Example: artUrl "a.png" with currentUrl null gives true; after "a.png" fails, currentUrl
        // is "a.png" and the same hero gives false, while a null or blank URL always gives false.
        val isImageUrlChanged = (imageUrlValue != null
                && !imageUrlValue.isBlank()
                && imageUrlValue != currentUrl)

        // Restyle only when the computed style differs from the applied one
        val style = BelmeRiaStyles.createButtonStyle(hero.variant, isImageUrlChanged)
        if (currentStyle != style) {
            currentStyle = style
            applyStyle(style)
        }

        // Content is bound on every call
        val artView = binding.imageView1 as ImageView
        (binding.textView1 as BelmeRiaLineBoxTextView).text = hero.title.resolve(context)

        (binding.textView3 as BelmeRiaLineBoxTextView).apply {
            // The subtitle row collapses when the hero has no meta.
            visibility = if (subtitle != null) VISIBLE else GONE
            text = subtitle?.resolve(context)
        }

        (binding.textView2 as BelmeRiaLineBoxTextView).text = hero.value.resolve(context)
        (binding.view1 as BelmeRiaTrackView).setRatio(hero.progress)

        (binding.textView4 as TextView).visibility = GONE
        artView.visibility = if (isImageUrlChanged) VISIBLE else GONE

        // Art is loaded only for a non-blank URL that differs from the remembered one; otherwise it is cleared
        if (isImageUrlChanged) {
            // imageOptions receives the request builder and the target view and returns the
            // builder that the listener and target are attached to.
            BelmeRiaStyles.imageOptions(Glide.with(artView).load(imageUrlValue), artView)
                .listener(requestListener)
                .into(artView)
        } else {
            Glide.with(artView).clear(artView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a heroWidth the content column keeps the width applyStyle gave it, and only the
        // height logic below applies.
        val maxWidth = heroWidth
        if (maxWidth != null) {
            val exactWidth = maxWidth
            // Width available inside this view's horizontal padding.
            val requestedWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

            val constrainedParams = binding.linearLayout.layoutParams
            val wideHeroGap = resources.getDimensionPixelSize(R.dimen.cover_margin)
            val displayMetrics = resources.displayMetrics
            val smallestWidthDp =
                (minOf(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density).toInt()
            // Example: heroWidth 300px, spec size 1000px, 20px padding per side and a 32px gap
            // give requested 960 and a wide width of max(300, 928) = 928; below 600dp smallest
            // width it stays 300.
            val scaledWidth = if (smallestWidthDp >= WIDE_HERO_MIN_SMALLEST_WIDTH_DP) {
                maxOf(exactWidth, requestedWidth - wideHeroGap)
            } else {
                exactWidth
            }
            // Set before super.onMeasure so the column is measured with the new width.
            constrainedParams.width = scaledWidth
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // After measuring, height comes from the content column plus its vertical margins and this
        // view's padding, floored at minimumHeight and fitted to the height spec by resolveSize;
        // the width from super is kept.
        val contentParams = binding.linearLayout.layoutParams as MarginLayoutParams
        val contentHeight = binding.linearLayout.measuredHeight +
            contentParams.topMargin +
            contentParams.bottomMargin +
            paddingTop +
            paddingBottom
        val measuredHeight = resolveSize(max(minimumHeight, contentHeight), heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    private fun applyStyle(style: SourceHeroStyle) {
        val border = resources.getDimensionPixelSize(style.line)
        val localPadding = resources.getDimensionPixelSize(style.padding)
        UiHelpers2.setRoundedStrokeBackground(
            this,
            R.attr.bar_color,
            style.edge,
            resources.getDimension(R.dimen.radius_0e80),
            border,
            style.edge,
            resources.getDimensionPixelSize(R.dimen.border_size_feed_xxsmall)
        )
        setPadding(localPadding, localPadding, localPadding, localPadding + border)
        // A null minHeight gives minimumHeight 0, so there is no height floor.
        minimumHeight = style.minHeight?.let(resources::getDimensionPixelSize) ?: 0
        // A style without textMaxWidth resets heroWidth to null, turning off the width override in
        // onMeasure.
        heroWidth = style.textMaxWidth?.let(resources::getDimensionPixelSize)

        val valueView = binding.textView2 as BelmeRiaLineBoxTextView
        val metaView = binding.linearLayout as LinearLayout
        val progressView = binding.view1 as BelmeRiaTrackView
        valueView.setTextAppearance(style.valueStyle)
        valueView.setLineHeightPx(resources.getDimensionPixelSize(style.valueLineHeight))
        valueView.setTextColor(AppUtils.resolveThemeAttrData(style.valueColor, context))
        progressView.setTrackColor(AppUtils.resolveThemeAttrData(style.track, context))

        val showMetaFirst = style.valueBelowTrack
        val titleRow = binding.frameLayout2 as LinearLayout
        val titleRowIndex = metaView.indexOfChild(titleRow)
        val progressIndex = metaView.indexOfChild(progressView)
        // Moves the title row only when its side of the track disagrees with valueBelowTrack: true
        // puts it directly after the track, false directly before. Example: children [title,
        // track] with true give 0 > 1 false, so it moves; after removal the track is at 0 and the
        // title is added at 1.
        if ((titleRowIndex > progressIndex) != showMetaFirst) {
            metaView.removeView(titleRow)
            metaView.addView(
                titleRow,
                metaView.indexOfChild(progressView) + if (showMetaFirst) 1 else 0
            )
        }

        val progressParams = progressView.layoutParams as MarginLayoutParams
        // A valueBelowTrack style gets the card_content_padding_small margin above the track,
        // others the smallest one.
        progressParams.topMargin = resources.getDimensionPixelSize(
            if (showMetaFirst) R.dimen.card_content_padding_small else R.dimen.card_content_padding_smallest
        )
        // Reassigning layoutParams requests a new layout so the margin change takes effect.
        progressView.layoutParams = progressParams

        val titleParams = titleRow.layoutParams as MarginLayoutParams
        titleParams.topMargin = resources.getDimensionPixelSize(style.metaGap)
        titleRow.layoutParams = titleParams

        val metaParams = metaView.layoutParams as LayoutParams
        // Falls back to MATCH_PARENT; with a heroWidth, onMeasure may replace this width again on
        // wide screens.
        metaParams.width = heroWidth ?: LayoutParams.MATCH_PARENT
        metaView.layoutParams = metaParams
    }

    private companion object {
        /**
         * Smallest screen width in dp from which onMeasure widens the content column beyond
         * heroWidth.
         */
        const val WIDE_HERO_MIN_SMALLEST_WIDTH_DP = 600
    }
}
