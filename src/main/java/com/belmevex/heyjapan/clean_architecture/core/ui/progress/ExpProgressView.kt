/*
 * A custom FrameLayout that inflates a progress layout, adds it as its only child and looks up its
 * six child views by hand into an ExpProgressBinding. An absent view fails construction at once
 * with an exception naming the missing resource. Each render call then fills the texts, sets the
 * clamped progress and shows or hides the bar with its container.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import databinding.ExpProgressBinding
import model.ExpProgressInfo
import app.sale2.MathUtils

class ExpProgressView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    val binding: ExpProgressBinding

    init {
        // Inflated with attachToRoot false and added explicitly, so the cast below requires the
        // layout's root to be a LinearLayout, or construction throws ClassCastException.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_xp_progress_bar, this, false)
        addView(view)
        val rootView = view
        val constraintXPProgressBar = ViewBindings.findChildViewById<View>(rootView, R.id.constraintXPProgressBar) as RelativeLayout? ?: missingView(view, R.id.constraintXPProgressBar)
        val prgExpBar = ViewBindings.findChildViewById<View>(rootView, R.id.prgExpBar) as CustomProgressBar? ?: missingView(view, R.id.prgExpBar)
        val txtAmount = ViewBindings.findChildViewById<View>(rootView, R.id.txtAmount) as TextView? ?: missingView(view, R.id.txtAmount)
        val txtExpTitle = ViewBindings.findChildViewById<View>(rootView, R.id.txtExpTitle) as TextView? ?: missingView(view, R.id.txtExpTitle)
        val txtExpSubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.txtExpSubtitle) as TextView? ?: missingView(view, R.id.txtExpSubtitle)
        val txtProgressCount = ViewBindings.findChildViewById<View>(rootView, R.id.txtProgressCount) as TextView? ?: missingView(view, R.id.txtProgressCount)
        binding = ExpProgressBinding(
            rootView as LinearLayout,
            constraintXPProgressBar,
            prgExpBar,
            txtAmount,
            txtExpTitle,
            txtExpSubtitle,
            txtProgressCount,
            0
        )
    }

    /**
     * Returning Nothing lets the elvis fallbacks above give non-null view types.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun render(progress: ExpProgressInfo) {
        val binding = binding
        val amountView = binding.amountText
        val progressBar = binding.progressBar
        amountView.text = "+${progress.expAmount}"
        // An explicit string wins over the resource id; with neither set, the text is empty.
        binding.titleText.text = progress.title ?: progress.titleRes?.let { context.getString(it) }.orEmpty()
        binding.subtitleText.text = progress.subtitle ?: progress.subtitleRes?.let { context.getString(it) }.orEmpty()
        binding.countText.text = context.getString(R.string.percent, progress.count)
        // Out-of-range ratios are pinned to the ends, e.g. 1.4 gives 1 and -0.2 gives 0.
        progressBar.setProgress(MathUtils.clamp(progress.progressRatio, 0f, 1f))
        // The texts are still set when the bar is hidden; only the bar and its container take this
        // visibility.
        val visibility = if (progress.showProgress) {
            View.VISIBLE
        } else {
            View.GONE
        }
        progressBar.visibility = visibility
        binding.progressContainer.visibility = visibility
    }
}
