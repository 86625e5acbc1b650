package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import jalbeno.BannerType

/**
 * The message strip of the course screens: a rounded bar, green for a success and red for an
 * error, that [show] reveals and hides again after [autoHideMillis]; a tap or [hide] closes it
 * at once. Hidden until first shown.
 */
class DravoVexBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private val barBackground = GradientDrawable().apply {
        cornerRadius = 12f * context.resources.displayMetrics.density
    }
    private val hideRunnable = Runnable { hide() }

    var autoHideMillis: Long = 3_000L

    init {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setBackground(barBackground)
        setBannerType(BannerType.SUCCESS)
        setOnClickListener { hide() }
        visibility = GONE
    }

    fun setMessage(@StringRes message: Int) {
        messageView.setText(message)
    }

    fun setMessage(message: CharSequence) {
        messageView.text = message
    }

    fun setBannerType(type: BannerType) {
        barBackground.setColor(
            when (type) {
                BannerType.SUCCESS -> Color.parseColor("#FF2E7D32")
                BannerType.ERROR -> Color.parseColor("#FFD32F2F")
            }
        )
    }

    fun show() {
        removeCallbacks(hideRunnable)
        visibility = VISIBLE
        if (autoHideMillis > 0) postDelayed(hideRunnable, autoHideMillis)
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        visibility = GONE
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        /** Shows [message] on [banner] as an error. */
        fun showError(banner: DravoVexBannerView, message: String) {
            banner.setMessage(message)
            banner.setBannerType(BannerType.ERROR)
            banner.show()
        }
    }
}
