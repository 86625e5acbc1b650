/*
 * Shows a themed message banner that slides down and fades in, then goes away after five seconds
 * or when tapped. showMessage styles the background, icon and text colour from a BannerStyle,
 * restarts the auto-hide timer, and animates in only when the banner is not already visible.
 * hideRunnable and hide(false) run the same 180 ms fade-and-lift ending in gone(), while
 * hide(true) drops the banner at once. Pending hides and running animations are cancelled before
 * each new show or hide and on detach, so a stale timer or end action cannot hide a newer message.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.banner

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.banner.BannerStyle
import app.dialog.OutlineProvider
import app.util6.DataUtils
import extensions.gone
import extensions.visible
import app.util5.AppUtils
import viewbinding.BannerLayoutBinding
import app.util6.DataUtils.sdpToPixels

class TopStatusBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding: BannerLayoutBinding =
        BannerLayoutBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private val hideRunnable = Runnable {
        // The timer may fire after the banner was already hidden; there is nothing to animate
        // then.
        if (visibility != VISIBLE) return@Runnable
        
        animate().cancel()
        val translationDistance = 6.sdpToPixels(context).toFloat()
        animate()
            .alpha(0f)
            .translationY(-translationDistance)
            .setDuration(180)
            .withEndAction { gone() }
            .start()
    }

    init {
        outlineProvider = OutlineProvider(1)
        clipToOutline = true
        // Starts hidden; it appears only through show or showMessage.
        this.gone()

        binding.container.setOnClickListener {
            hide(immediate = false)
        }
    }

    /** The same as [showMessage]; callers name it either way. */
    fun show(message: String, style: BannerStyle) = showMessage(message, style)

    fun showMessage(message: String, style: BannerStyle) {
        binding.run {
            // Theme
            button.background = ShapeBackgrounds.rectangle(
                context,
                AppUtils.resolveThemeAttrData(style.backgroundColorAttr, context),
                null, null, null, null,
                10.sdpToPixels(context),
                null, null, null, null, null,
                4028
            )
            icon.setImageResource(style.iconRes)
            textMessage.setTextColor(
                AppUtils.resolveThemeAttrData(style.textColorAttr, context)
            )

            // Set data
            textMessage.text = message

            // Animation
            this@TopStatusBannerView.run {
                // Each new message restarts the five-second countdown instead of keeping the
                // previous one.
                removeCallbacks(hideRunnable)
                animate().cancel()
                
                val translationDistance = 6.sdpToPixels(context).toFloat()
                
                if (visibility != VISIBLE) {
                    alpha = 0f
                    translationY = -translationDistance
                    visible()
                    
                    animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(180)
                        .start()
                } else {
                    // Already showing: snap to the resting position so a fade-out that was just
                    // cancelled does not leave the banner half transparent.
                    alpha = 1f
                    translationY = 0f
                }
                
                postDelayed(hideRunnable, 5000)
            }
        }
    }

    fun hide(immediate: Boolean) {
        removeCallbacks(hideRunnable)
        
        // The pending timer is removed first, so even a hidden banner ends up with no hide
        // scheduled.
        if (visibility != VISIBLE) return
        
        animate().cancel()
        
        if (immediate) {
            // Resetting alpha and offset keeps an interrupted fade from leaving the view in a
            // partial state.
            alpha = 1f
            translationY = 0f
            gone()
            return
        }

        val translationDistance = 6.sdpToPixels(context).toFloat()
        animate()
            .alpha(0f)
            .translationY(-translationDistance)
            .setDuration(180)
            .withEndAction { gone() }
            .start()
    }

    override fun onDetachedFromWindow() {
        // Drops the timer and animation so neither runs against a detached view.
        removeCallbacks(hideRunnable)
        animate().cancel()
        super.onDetachedFromWindow()
    }
}
