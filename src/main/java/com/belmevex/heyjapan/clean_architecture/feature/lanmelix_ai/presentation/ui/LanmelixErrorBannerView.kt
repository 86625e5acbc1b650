/*
 * Shows an error message in a rounded banner that hides itself after a delay. The init block
 * inflates the layout into this view, fails fast if a required child is missing, builds the
 * binding and paints the background with the theme's surface color. showError sets the text,
 * restarts the auto-hide timer on dismissTask and makes the banner visible. Detaching from the
 * window cancels that timer, and the close button is wired to a dispatch listener.
 */
package com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SettingsScreenBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import app.util2.ColorCompat
import app.changepassword.ui.DispatchClickListener
import app.task3.TaskDispatcher

class LanmelixErrorBannerView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding: SettingsScreenBinding
    /**
     * Posted by showError and removed by removeCallbacks; posting and removing must use this same
     * instance, or a pending hide could not be cancelled.
     */
    val dismissTask = TaskDispatcher(this, 0)

    init {
        // Inflated with this as root and attached, so the children are looked up directly under
        // this view.
        LayoutInflater.from(context).inflate(R.layout.lanmelix_error_banner_view, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val closeButton = BindingHelpers.findChildViewById<ImageView>(this, R.id.close_button_01a9) ?: missingView(R.id.close_button_01a9)
        if (BindingHelpers.findChildViewById<ImageView>(this, 2131363301) == null) missingView(2131363301)
        val message = BindingHelpers.findChildViewById<TextView>(this, R.id.message) ?: missingView(R.id.message)
        binding = SettingsScreenBinding(this, closeButton, message)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Styling
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.getDimension(R.dimen.radius_corner_small)
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.colorSurface, value, true)
            // The attribute may resolve to a color resource, with a nonzero resourceId, or to an
            // inline color held in data; both cases are handled.
            setColor(if (value.resourceId != 0) ColorCompat.getColor(context, value.resourceId) else value.data)
        }
        val safePad = resources.getDimensionPixelSize(R.dimen.horizontal_padding_extra_small)
        val safeVert = resources.getDimensionPixelSize(R.dimen.radius_corner_small)
        setPadding(safePad, safeVert, safePad, safeVert)

        closeButton.setOnClickListener(DispatchClickListener(this, 2))
    }
    companion object {
        const val NONE = 0

        /** How long a shown error stays before dismissTask hides the banner. */
        const val AUTO_HIDE_MS = 3000L
    }

    /**
     * Shows [message] in the banner (the chat's error event, LanmelixChatActionHandler kind 15);
     * a previous pending auto-hide is dropped and the banner hides itself after [AUTO_HIDE_MS]
     * unless the close button or typing hides it first.
     */
    fun showError(message: String) {
        (binding.secondaryView as TextView).text = message
        // Dropping the earlier hide first gives a second error, shown 2000 ms after the first, its
        // full 3000 ms instead of vanishing after 1000 ms when the first timer fires.
        removeCallbacks(dismissTask)
        visibility = VISIBLE
        postDelayed(dismissTask, AUTO_HIDE_MS)
    }

    public override fun onDetachedFromWindow() {
        // Cancels a pending hide so it does not run after the view has left the window.
        removeCallbacks(dismissTask)
        super.onDetachedFromWindow()
    }
}
