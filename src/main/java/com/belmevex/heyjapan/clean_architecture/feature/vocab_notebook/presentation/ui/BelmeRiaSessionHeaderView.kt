/*
 * Shows a horizontal session header whose look is picked once in init from a style attribute: a
 * segmented bar, a close-icon look, a compact title-and-progress row, a thin track row, or a close
 * look with a minimum track fill. Callers then fill it through bindProgress for counted sessions,
 * or through setProgressHeader and setTitles for ratio-based ones, and both routes write the same
 * track and progress label. sessionState records which layout change has been applied, so
 * showCompactLayout and showTrackLayout skip their work when called twice in a row.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import syrevel.RoundProgress
import textstyle.TextViewUtils
import app.util5.AppUtils

class BelmeRiaSessionHeaderView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val closeButton: FrameButton
    private val imageSessionClose: ImageView
    private val titleLabel: TextView
    private val countLabel: TextButton
    private val progressLabel: TextView
    private val viewSessionSegments: BelmeRiaSegmentTrackView
    private val viewSessionTrack: BelmeRiaTrackView

    /**
     * Starts at STATE_DEFAULT, which matches neither guard, so the first showCompactLayout or
     * showTrackLayout call always applies its changes; STATE_POP_AN, set by the last style branch,
     * matches neither guard either.
     */
    private var sessionState = STATE_DEFAULT

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vocab_notebook_session_header, this, true)

        closeButton = requireChildView(R.id.vocab_notebook_session_header_close)
        imageSessionClose = requireChildView(R.id.vocab_notebook_session_header_close_icon)
        titleLabel = requireChildView(R.id.vocab_notebook_session_header_selected)
        countLabel = requireChildView(R.id.vocab_notebook_session_header_count)
        progressLabel = requireChildView(R.id.vocab_notebook_session_header_progress)
        viewSessionSegments = requireChildView(R.id.vocab_notebook_session_header_segments)
        viewSessionTrack = requireChildView(R.id.vocab_notebook_session_header_track)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.padding_16)
        setPadding(padding, padding, padding, padding)

        // Reads the first attribute of the BelmeRiaSessionHeaderView styleable and falls back to
        // STYLE_SEGMENTS when it is absent; recycling in finally releases the TypedArray even if
        // getInt throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BelmeRiaSessionHeaderView)
        val style = try {
            ta.getInt(0, STYLE_SEGMENTS)
        } finally {
            ta.recycle()
        }

        // A style value outside 0..4 matches no branch and leaves the layout as inflated.
        when (style) {
            STYLE_SEGMENTS -> {
                imageSessionClose.imageTintList = ColorStateList.valueOf(
                    AppUtils.resolveThemeAttrData(R.attr.text_color_primary, context),
                )
                // Segments become visible and the track hidden, so the ratio that bindProgress
                // sets on the track has no visible effect in this style.
                setSegmented(true)
            }
            // This branch only restyles the icon, the track color and the title, and leaves
            // segment and track visibility as the layout inflated them.
            STYLE_CLOSE -> {
                applyCloseStyle()
                viewSessionTrack.setTrackColor(AppUtils.resolveThemeAttrData(R.attr.main_bg_color, context))
                titleLabel.setTextColor(AppUtils.resolveThemeAttrData(R.attr.text_color_primary_dark, context))
                titleLabel.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            STYLE_PROGRESS -> showCompactLayout()
            STYLE_PROGRESS_TRACK -> showTrackLayout()
            STYLE_POP_AN -> {
                sessionState = STATE_POP_AN
                applyCloseStyle()
                viewSessionTrack.setTrackColor(AppUtils.resolveThemeAttrData(R.attr.main_bg_color, context))
                viewSessionTrack.setMinFillPx(resources.getDimension(R.dimen.size_8))
                titleLabel.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        }
    }

    // Finds a required child view, failing with its resource name when it is missing.
    private fun <T : View> requireChildView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(id)),
        )

    fun setCloseContentDescription(@StringRes resId: Int) {
        closeButton.contentDescription = context.getString(resId)
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        closeButton.applyStyle { listener() }
    }

    /**
     * Keeps exactly one of the segment view and the track visible.
     */
    fun setSegmented(segmented: Boolean) {
        viewSessionSegments.isVisible = segmented
        viewSessionTrack.isVisible = !segmented
    }

    /**
     * Drives all indicators from one RoundProgress: the track gets current/total clamped to 0..1,
     * the segment view gets the total and the per-item results, and the label gets the formatted
     * current and total.
     */
    fun bindProgress(
        progress: RoundProgress,
        @StringRes countRes: Int?,
        formatCount: (Int) -> String,
        results: List<Boolean?>,
    ) {
        val total = progress.total
        val safeCurrent = progress.current
        // Clamps current into 0..total before dividing: 7 of 10 gives 0.7, 12 of 10 gives 1.0, -2
        // of 10 gives 0.0, and a total of 0 or less gives 0 without dividing.
        val max = if (total <= 0) 0f else safeCurrent.coerceIn(0, total).toFloat() / total

        viewSessionTrack.setRatio(max)

        val wavy = viewSessionSegments
        // Reassigns and invalidates only when the count or the results list differs by List
        // equality, so rebinding identical data causes no redraw.
        if (wavy.segmentCount != total || wavy.results != results) {
            wavy.segmentCount = total
            wavy.results = results
            wavy.invalidate()
        }

        // The label formats safeCurrent as passed, without the clamp used for the ratio, so 12 of
        // 10 shows 12 here.
        progressLabel.text = context.getString(
            R.string.session_completed_percent,
            formatCount(safeCurrent),
            formatCount(total),
        )
        // A null countRes hides the count label, and a non-null one shows it with that string.
        countLabel.isVisible = countRes != null
        if (countRes != null) countLabel.setText(countRes)
    }

    /** Progress as a plain ratio with a ready title (the writing session): the track fills to the ratio, clamped to 0..1. */
    fun setProgressHeader(ratio: Float, title: String) {
        viewSessionTrack.setRatio(ratio.coerceIn(0f, 1f))
        progressLabel.text = title
    }

    /** The compact layout's texts: the session title and the progress line beside it. */
    fun setTitles(title: String, subtitle: String) {
        titleLabel.text = title
        progressLabel.text = subtitle
    }

    /** Hides the secondary count label, which only the counted sessions fill. */
    fun hideSecondary() {
        countLabel.isVisible = false
    }

    /**
     * Swaps in the close drawable, sizes it to a size_24 square and tints it with
     * text_color_primary; it touches no sessionState, so repeated calls just reapply the same
     * values.
     */
    fun applyCloseStyle() {
        val closeSize = resources.getDimensionPixelSize(R.dimen.size_24)
        imageSessionClose.apply {
            setImageResource(R.drawable.ic_close_white_24dp)
            updateLayoutParams {
                width = closeSize
                height = closeSize
            }
            imageTintList = ColorStateList.valueOf(
                AppUtils.resolveThemeAttrData(R.attr.text_color_primary, context),
            )
        }
    }

    /**
     * Shows the title, hides the track, and right-aligns the progress label in icon_color with a
     * padding_10 start margin.
     */
    fun showCompactLayout() {
        if (sessionState == STATE_COMPACT) return
        sessionState = STATE_COMPACT

        val gap = resources.getDimensionPixelSize(R.dimen.padding_10)

        imageSessionClose.setImageResource(R.drawable.ng_icon_alt_next)
        titleLabel.isVisible = true
        viewSessionTrack.isVisible = false

        progressLabel.setTextColor(AppUtils.resolveThemeAttrData(R.attr.icon_color, context))
        progressLabel.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Assigning layoutParams back makes the change take effect on the next layout; the cast
        // requires the label's params to be MarginLayoutParams.
        progressLabel.layoutParams = (progressLabel.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = gap
        }
    }

    /**
     * Restyles the header into the thin track row: the title is hidden, the track is size_2 high
     * with a start gap, and the progress label is smaller, hint-colored, right-aligned and sized
     * to its content.
     */
    fun showTrackLayout() {
        // The guard keeps repeated calls from reapplying the layout changes below.
        if (sessionState == STATE_TRACK) return
        sessionState = STATE_TRACK

        val gap = resources.getDimensionPixelSize(R.dimen.padding_10)
        // Top and bottom padding are set to padding_12 outright, whatever layout came before.
        val vertical = resources.getDimensionPixelSize(R.dimen.padding_12)
        setPadding(paddingLeft, vertical, paddingRight, vertical)

        imageSessionClose.setImageResource(R.drawable.ng_icon_alt_next)
        titleLabel.isVisible = false
        viewSessionTrack.isVisible = true
        viewSessionTrack.setTrackColor(
            AppUtils.resolveThemeAttrData(R.attr.search_bar_color, context),
        )

        // The track and the label take the same padding_10 start gap.
        viewSessionTrack.layoutParams = (viewSessionTrack.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = resources.getDimensionPixelSize(R.dimen.size_2)
            marginStart = gap
        }

        progressLabel.setTextColor(AppUtils.resolveThemeAttrData(R.attr.input_hint_color, context))
        progressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_12))
        TextViewUtils.applySpacing(progressLabel, resources.getDimensionPixelSize(R.dimen.padding_4))
        progressLabel.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        progressLabel.layoutParams = (progressLabel.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            marginStart = gap
        }
    }

    /**
     * STYLE values are matched against the int read from the styleable in init, while STATE values
     * are compared only with sessionState.
     */
    companion object {
        const val STYLE_SEGMENTS = 0
        const val STYLE_CLOSE = 1
        private const val STYLE_PROGRESS = 2
        private const val STYLE_PROGRESS_TRACK = 3
        private const val STYLE_POP_AN = 4

        private const val STATE_DEFAULT = 0
        private const val STATE_COMPACT = 2
        private const val STATE_TRACK = 3
        private const val STATE_POP_AN = 4
    }
}
