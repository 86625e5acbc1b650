/*
 * A layout listener that runs once and keeps a package tab's badge and full price within the space
 * left beside the spacer. It caps them only when the label and title fit in that space but the
 * badge or full price is wider.
 */
package iap.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView

internal class TabWidthLayoutListener(
    private val label: TextView,
    private val container: View,
    private val spacer: View,
    private val tabView: IapPackageTabView,
    private val badge: View,
    private val fullPriceView: TextView,
    private val titleView: TextView
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so the width changes below do not trigger it again.
        v.removeOnLayoutChangeListener(this)
        val labelWidth = measuredWidthOrZero(this.label)
        val labelLp = this.label.layoutParams
        // The label's start margin counts only while the label is not GONE.
        val marginStart = (if (labelLp is ViewGroup.MarginLayoutParams) labelLp.marginStart else 0)
            .takeIf { this.label.visibility != View.GONE }
        val labelBlockWidth = labelWidth + (marginStart ?: 0)
        val containerContentWidth = this.container.width - this.container.paddingStart - this.container.paddingEnd
        val spacerWidth = this.spacer.measuredWidth
        val gapBetweenLabelAndBadge = this.tabView.resources.getDimensionPixelSize(R.dimen.spacing_3_5)
        val badgeWidth = this.badge.measuredWidth
        val labelTitleFullPriceMaxWidth = maxOf(badgeWidth, measuredWidthOrZero(this.fullPriceView))
        val contentWidthWithoutIcon = maxOf(labelBlockWidth, measuredWidthOrZero(this.titleView))
        var computedMaxWidth: Int? = null
        if (containerContentWidth > 0) {
            // For example, a content width of 300, a spacer of 40 and a gap of 14 leave 246.
            val availableWidth = containerContentWidth - spacerWidth - gapBetweenLabelAndBadge
            // Only cap the width when the label fits but the badge or price would not.
            if (availableWidth > 0 && contentWidthWithoutIcon <= availableWidth && labelTitleFullPriceMaxWidth > availableWidth) {
                computedMaxWidth = availableWidth
            }
        }
        if (computedMaxWidth != null) {
            this.fullPriceView.maxWidth = computedMaxWidth
            // The badge is narrowed only when it is wider than the cap; narrower badges keep their
            // width.
            if (this.badge.measuredWidth > computedMaxWidth) {
                val lp = this.badge.layoutParams as ViewGroup.LayoutParams
                lp.width = computedMaxWidth
                this.badge.layoutParams = lp
            }
        }
    }
}

/**
 * Same rule as IapPackageTabView uses: a GONE view can keep the measured width from its last
 * visible layout, so it counts as zero.
 */
private fun measuredWidthOrZero(view: View): Int = if (view.visibility == View.GONE) 0 else view.measuredWidth
