/*
 * A banner view that slides a message in from above, fades it back out, and goes away when tapped
 * or when a timer runs out. showMessage sets the text and animates in only when the view is not
 * already visible. It then reposts the single hideRunnable for 5000 ms. hide cancels that timer
 * and either resets the view at once or runs a 180 ms fade-and-slide whose end action is a second
 * BannerDismissRunnable. Each path cancels the running animation before it changes anything, so a
 * new show or hide replaces whatever was animating.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import banner.BannerDismissRunnable
import app.dialog.OutlineProvider
import bindings.TopErrorBannerBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import extensions.ViewVisibility
import androidx.viewbinding.ViewBindings

class TopErrorBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, DEFAULT_STYLE_RES) {

    private val binding: TopErrorBannerBinding
    /**
     * Kept in a field so that showMessage, hide and onDetachedFromWindow all remove the same
     * instance; a new object on each post could not be cancelled later.
     */
    private val hideRunnable = BannerDismissRunnable(this, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.top_error_banner, this)

        // Construction throws if the inflated layout lacks this id, and the message names the
        // missing resource.
        val containerLayout = ViewBindings.findChildViewById<View>(this, R.id.error_container) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.error_container))
        val messageText = ViewBindings.findChildViewById<View>(this, R.id.text_error_message) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.text_error_message))
        binding = TopErrorBannerBinding(this, containerLayout, messageText)

        outlineProvider = OutlineProvider(1)
        // Clips drawing to the outline from OutlineProvider(1); without it the outline would shape
        // only the shadow, not the drawn content.
        clipToOutline = true

        ViewVisibility.hide(this)

        // A tap takes the animated path, not the immediate one.
        containerLayout.setOnClickListener { hide(false) }
    }

    fun hide(immediate: Boolean) {
        // Removed before the visibility check, so a pending timer is dropped even when the banner
        // is already hidden.
        removeCallbacks(hideRunnable)
        if (visibility != View.VISIBLE) return

        // Stops a slide-in that is still running so its end values cannot override the fade-out.
        animate().cancel()
        if (immediate) {
            // Puts alpha and offset back at rest so the view is in a known state when hidden
            // without animation.
            alpha = 1f
            translationY = 0f
            ViewVisibility.hide(this)
            return
        }

        // 6 dp in pixels; the fade ends this far above the resting position.
        val slideDistance = BindingHelpers.dpToPx(6, context)
        animate()
            .alpha(0f)
            .translationY(-slideDistance)
            .setDuration(180)
            .withEndAction(BannerDismissRunnable(this, 1))
            .start()
    }

    override fun onDetachedFromWindow() {
        // Drops the pending timer and any animation so neither keeps running on a detached view.
        removeCallbacks(hideRunnable)
        animate().cancel()
        super.onDetachedFromWindow()
    }


    companion object {
        // Shows the message and restarts the auto-hide timer.
        @JvmStatic
        fun showMessage(view: TopErrorBannerView, message: String) {
            view.binding.message.text = message
            // Only one timer is ever pending. For example, a second message 3 s after the first
            // keeps the banner up until 8 s, not 5 s.
            view.removeCallbacks(view.hideRunnable)
            view.animate().cancel()

            val slideDistance = BindingHelpers.dpToPx(6, view.context)
            // During a fade-out the view is still VISIBLE, so a new message takes the else branch
            // and snaps back to full opacity instead of sliding in again.
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.translationY = -slideDistance
                ViewVisibility.show(view)
                view.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(180)
                    .start()
            } else {
                view.alpha = 1f
                view.translationY = 0f
            }

            view.postDelayed(view.hideRunnable, 5000)
        }

        /**
         * Passed to FrameLayout as defStyleAttr, meaning no default style attribute.
         */
        private const val DEFAULT_STYLE_RES = 0
    }
}
