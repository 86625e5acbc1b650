/*
 * Fits a button label on one line by trying text sizes from its starting size down to a minimum in
 * fixed steps. It keeps the first size that fits beside the icon, padding and margins. When the
 * anchor view sits over the text's row, it gives up extra width on both sides.
 * attachResizeListener runs the resize at once if the anchor's parent is already laid out;
 * otherwise it registers a layout listener on that parent.
 */
package iap.ui

import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util6.CelebrationDialogs
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import vocab.notebook.ui.LayoutChangeAction
import kotlin.math.ceil

internal class AutoSizeTextHelper(
    private val button: LinearButton,
    private val icon: ImageView,
    private val text: TextView,
    private val anchor: TextView
) {
    /**
     * The starting text size in pixels, read at construction, is the largest size resizeText will
     * try.
     */
    private val maxTextSize = text.textSize
    private val minTextSize = CelebrationDialogs.defaultDimension()

    private val stepSize = CelebrationDialogs.defaultDimension()

    /**
     * The size is computed now only if the host is laid out and has no pending layout request,
     * because the measurements need final positions.
     */
    fun attachResizeListener() {
        val host = anchor.parent as View
        if (host.isLaidOut && host.isLayoutRequested.not()) {
            AutoSizeTextHelper.resizeText(this)
        } else {
            host.addOnLayoutChangeListener(LayoutChangeAction(this, 3))
        }
    }

    companion object {
        // Picks the largest text size that fits inside the button next to the icon,
        // leaving room on both sides when the anchor overlaps the text vertically.
        @JvmStatic
        fun resizeText(helper: AutoSizeTextHelper) {
            val buttonView = helper.button
            val text = helper.text
            val label: CharSequence? = text.text
            val content = label?.toString() ?: ""
            // Zero width means the button is not measured yet; in that case, or with empty text,
            // the size is left unchanged.
            if (buttonView.width != 0 && content.isNotEmpty()) {
                val textPaint = TextPaint(text.paint)
                val compoundPadding = text.compoundPaddingLeft + text.compoundPaddingRight
                val margins = (text.layoutParams as? ViewGroup.MarginLayoutParams).let {
                    if (it != null) it.marginStart + it.marginEnd else 0
                }
                val buttonLocation = IntArray(2)
                buttonView.getLocationInWindow(buttonLocation)
                val anchorLocation = IntArray(2)
                helper.anchor.getLocationInWindow(anchorLocation)
                // Both views are placed in window coordinates, so the button and the anchor can be
                // compared directly.
                val buttonContentStart = buttonLocation[0] + buttonView.paddingLeft
                val buttonContentEnd = buttonLocation[0] + buttonView.width - buttonView.paddingRight
                val contentWidth = (buttonContentEnd - buttonContentStart).toFloat()
                val iconBlockWidth = if (helper.icon.visibility == View.VISIBLE) helper.icon.width else 0
                val reservedWidth = (iconBlockWidth + compoundPadding).toFloat() + margins
                val buttonHeight = buttonView.height.toFloat()
                val hasAnchorOverlap = helper.anchor.visibility == View.VISIBLE && helper.anchor.width > 0
                // The anchor's bottom edge is measured from the top of the button.
                val anchorBottom = (anchorLocation[1] + helper.anchor.height - buttonLocation[1]).toFloat()
                // The horizontal overlap between the anchor and the button content is clamped at
                // 0; for example, content 100..300 and anchor 280..320 give min(20, 220) = 20.
                val overlapWidth = maxOf(
                    0,
                    minOf(
                        buttonContentEnd - anchorLocation[0],
                        anchorLocation[0] + helper.anchor.width - buttonContentStart
                    )
                ).toFloat()
                val maxSize = helper.maxTextSize
                val minSize = helper.minTextSize
                val step = helper.stepSize
                // Candidate sizes run from largest to smallest; for example, max 20, step 2 and
                // min 14 give 20, 18, 16, 14.
                val list = if (maxSize <= minSize) {
                    listOf(maxSize)
                } else {
                    generateSequence(0) { it + 1 }
                        .map { maxSize - it * step }
                        .takeWhile { it > minSize }
                        .toList() + minSize
                }
                var fontSize: Float? = null
                for (textSize in list) {
                    textPaint.textSize = textSize
                    val builder =
                        StaticLayout.Builder.obtain(content, 0, content.length, textPaint, 1073741823)
                            .setIncludePad(text.includeFontPadding)
                    if (Build.VERSION.SDK_INT >= 28) {
                        builder.setUseLineSpacingFromFallbacks(text.isFallbackLineSpacing)
                    }
                    // This is the space above the text when it is centered vertically in the
                    // button.
                    val verticalGap =
                        (buttonHeight - (builder.build().height.toFloat() + text.compoundPaddingTop + text.compoundPaddingBottom)) / 2.0f
                    // If the text's top lies above the anchor's bottom, the overlap is removed
                    // from both sides so centered text stays clear of the anchor.
                    val anchorInset =
                        if (hasAnchorOverlap && overlapWidth > 0.0f && verticalGap < anchorBottom) overlapWidth * 2.0f else 0.0f
                    val availableWidth = contentWidth - anchorInset
                    textPaint.textSize = textSize
                    // The first size whose width, rounded up, plus the reserved width fits is
                    // kept.
                    if (ceil(textPaint.measureText(content)) + reservedWidth <= availableWidth) {
                        fontSize = textSize
                        break
                    }
                }
                // When no size fits, the first candidate, which is the starting size, is used.
                val chosenSize = fontSize ?: list.first()
                if (chosenSize == text.textSize) return
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, chosenSize)
            }
        }
    }

}
