/*
 * Lays out one intro page inside a RecyclerView. bind takes one of two paths. Without an imageBox
 * spec, the content block gets a fixed weight of 43 and margins from dimension resources. With a
 * spec, the holder sizes the image box from the page size through TooltipUtils and computes the
 * content height and text margins in pixels, so the title and body land at positions scaled to the
 * page. Both paths need the item's measured size; when that size is zero they defer the work with
 * itemView.post. Every bind recomputes line spacing, margins and the image matrix.
 */
package gamification

import android.graphics.Matrix
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import app.ui.widget.TooltipUtils
import kotlin.math.roundToInt

class GamificationPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image = view.findViewById<ImageView>(R.id.introImage)
    val imageBox = view.findViewById<ImageView>(R.id.introImageBox)
    val titleView = view.findViewById<TextView>(R.id.introTitle)
    val bodyView = view.findViewById<TextView>(R.id.introBody)
    val backdrop = view.findViewById<View>(R.id.introBackdrop)
    val contentLayout = view.findViewById<View>(R.id.introContentLayout)
    /** The page body ContentAdapter styles (PageStyleUtils.applyPageStyle). */
    val contentView: View get() = contentLayout
    var page: GamificationIntroPage? = null

    fun bind(page: GamificationIntroPage) {
        this.page = page
        val resources = itemView.resources
        // If any of the three views is not inside a LinearLayout, bind stores the page and
        // returns, leaving the previous layout untouched.
        val contentParams = contentLayout.layoutParams as? LinearLayout.LayoutParams ?: return
        val titleParams = titleView.layoutParams as? LinearLayout.LayoutParams ?: return
        val bodyParams = bodyView.layoutParams as? LinearLayout.LayoutParams ?: return
        val spec = page.imageBox
        if (spec == null) {
            // Resetting the multiplier to 1 undoes the tighter spacing a spec page may have set
            // earlier on this reused holder.
            titleView.setLineSpacing(0f, 1f)
            bodyView.setLineSpacing(0f, 1f)
            contentParams.weight = 43f
            contentParams.height = 0
            titleParams.topMargin = resources.getDimensionPixelSize(R.dimen.gamification_intro_text_gap)
            bodyParams.topMargin = resources.getDimensionPixelSize(R.dimen.card_padding_extra_small)
            contentLayout.layoutParams = contentParams
            titleView.layoutParams = titleParams
            bodyView.layoutParams = bodyParams
            // Before the first layout, width and height are 0 and the matrix cannot be sized, so
            // it is applied after layout instead.
            if (itemView.width > 0 && itemView.height > 0) {
                applyImageMatrix(itemView.width, itemView.height)
            } else {
                itemView.post { applyImageMatrix(itemView.width, itemView.height) }
            }
            return
        }
        val pageHeight = itemView.height
        // The spec path cannot position anything without the page height, so the whole bind is
        // re-run after the view has been laid out.
        if (pageHeight <= 0) {
            itemView.post {
                bind(page)
            }
            return
        }
        // Only the width falls back, to the screen width; the height is already known to be
        // positive here.
        val pageWidth = itemView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        applyImageMatrix(pageWidth, pageHeight)

        val titleLineHeight = measureLineSpacingRatio(titleView)
        // The font's line height ratio r turns into a multiplier of 1.15 / r, capped at 1 so
        // spacing is only ever tightened. For example, r = 1.4 gives about 0.82. The body line
        // below does the same with 1.2857143.
        titleView.setLineSpacing(0f, if (titleLineHeight > 0f) (1.15f / titleLineHeight).coerceAtMost(1f) else 1f)
        val bodyLineHeight = measureLineSpacingRatio(bodyView)
        bodyView.setLineSpacing(0f, if (bodyLineHeight > 0f) (1.2857143f / bodyLineHeight).coerceAtMost(1f) else 1f)

        // For example, a fit scale of 1 gives 80 + 296 = 376 px.
        val imageSizePx = TooltipUtils.computeFitScale(pageWidth, pageHeight).times(80f + 296f).roundToInt()
        TooltipUtils.applySpec(imageBox, spec, imageSizePx, true)
        // This relies on applySpec having set the box height. If it is null, no margins are
        // applied.
        val imageHeight = imageBox.layoutParams?.height ?: return

        // The content block is made as tall as the gap between the page top and the top of the
        // image box, less the image height. A negative result is clamped to 0, and weight 0 makes
        // the fixed height apply.
        var contentHeight = if (pageWidth > 0 && pageHeight > 0) {
            (TooltipUtils.computeImageBoxTop(pageWidth, pageHeight, imageSizePx) - imageHeight).roundToInt()
        } else {
            0
        }
        if (contentHeight < 0) contentHeight = 0
        contentParams.weight = 0f
        contentParams.height = contentHeight
        val titleLayout = titleView.takeIf {
            it.width - it.compoundPaddingLeft - it.compoundPaddingRight > 0 &&
                !it.text.isNullOrEmpty()
        }?.toStaticLayout()
        // For a multi-line title this is the distance from the first line top to the last line
        // top, so the title moves up by its extra lines. It is 0 for a single line, empty text or
        // zero width.
        val titleTopGap = titleLayout?.let {
            if (it.lineCount > 1) it.getLineTop(it.lineCount - 1) - it.getLineTop(0) else 0
        } ?: 0
        val titleTop = if (pageWidth > 0 && pageHeight > 0) {
            TooltipUtils.computeScaleRatio(pageWidth, pageHeight, imageSizePx) * 130.18588f +
                TooltipUtils.computeImageBoxTop(pageWidth, pageHeight, imageSizePx) -
                titleTopGap.coerceAtLeast(0)
        } else {
            0f
        }
        // The absolute target is converted into a margin below the content block and image. The
        // gap between the font's top and the glyphs' top is subtracted so the visible glyphs, not
        // the line box, reach the target.
        titleParams.topMargin =
            (titleTop - (contentHeight + imageHeight) - measureTextTopOffset(titleView)).roundToInt()

        val titleDescent = measureDescent(titleView)
        val bodyGap = measureTextTopOffset(bodyView)
        // The visible gap becomes 10.5 scaled units after subtracting the title's space below its
        // glyphs and the body's space above its glyphs.
        bodyParams.topMargin = if (pageWidth > 0 && pageHeight > 0) {
            (
                10.5f * TooltipUtils.computeScaleRatio(pageWidth, pageHeight, imageSizePx) -
                    titleDescent -
                    bodyGap
                ).roundToInt()
        } else {
            0
        }
        contentLayout.layoutParams = contentParams
        titleView.layoutParams = titleParams
        bodyView.layoutParams = bodyParams
    }

    /**
     * Scales the drawable so its height equals computeMinSize. The horizontal offset is half of
     * (width − 0.46305418 × computeMinSize), and the vertical offset comes from computeOffset.
     */
    private fun applyImageMatrix(width: Int, height: Int) {
        val drawable = image.drawable ?: return
        // With no drawable or a zero intrinsic height, the method returns and the previous scale
        // type stays.
        val scale = drawable.intrinsicHeight.takeIf { it > 0 }
            ?.let { TooltipUtils.computeMinSize(width, height).toFloat() / it }
            ?: 0f
        if (scale <= 0f) return
        image.scaleType = ImageView.ScaleType.MATRIX
        image.imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(
                if (width > 0 && height > 0) {
                    (width - TooltipUtils.computeMinSize(width, height) * 0.46305418f) / 2f
                } else {
                    0f
                },
                TooltipUtils.computeOffset(width, height).toFloat()
            )
        }
    }

    /**
     * Copies the view's own wrapping settings so the measured line tops match what the view draws.
     */
    private fun TextView.toStaticLayout(): StaticLayout? {
        val textWidth = width - compoundPaddingLeft - compoundPaddingRight
        val content = text
        return if (textWidth > 0 && !content.isNullOrEmpty()) {
            StaticLayout.Builder
                .obtain(content, 0, content.length, paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding)
                .setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency)
                .build()
        } else {
            null
        }
    }

    /**
     * Gives the full font height (top to bottom) divided by the text size. It returns 0 for a zero
     * text size, and callers then keep a multiplier of 1.
     */
    private fun measureLineSpacingRatio(view: TextView): Float {
        val metrics = view.paint.fontMetricsInt
        val textSize = view.paint.textSize
        return if (textSize > 0f) {
            (metrics.bottom - metrics.top) / textSize
        } else {
            0f
        }
    }

    /**
     * Pixels between the lowest glyph of the text and the font's bottom; empty text gives 0.
     */
    private fun measureDescent(view: TextView): Int {
        val points = view.text?.toString().orEmpty().length
        if (points == 0) return 0
        val bounds = Rect()
        view.paint.getTextBounds(view.text.toString(), 0, points, bounds)
        val metrics = view.paint.fontMetricsInt
        return metrics.bottom - bounds.bottom
    }

    /**
     * metrics.top is negative (above the baseline), so this is the distance from the line-box top
     * to the highest glyph.
     */
    private fun measureTextTopOffset(view: TextView): Int {
        val points = view.text?.toString().orEmpty().length
        if (points == 0) return 0
        val bounds = Rect()
        view.paint.getTextBounds(view.text.toString(), 0, points, bounds)
        val metrics = view.paint.fontMetricsInt
        return -metrics.top + bounds.top
    }
}
