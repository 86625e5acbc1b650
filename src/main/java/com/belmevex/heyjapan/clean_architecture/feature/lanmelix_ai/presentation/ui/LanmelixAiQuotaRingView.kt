/*
 * Inflates the quota ring layout as a child of this frame, checks that its required child views
 * exist, and wraps the root and label in a binding. A missing view throws with its resource name.
 * The view is made clickable and focusable so it takes taps itself.
 */
package com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.binding.SettingsScreenBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

class LanmelixAiQuotaRingView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: SettingsScreenBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root, cast to
        // LinearLayout below, sits as one child of this FrameLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.lanmelix_ai_quota_ring_view, this, false)
        addView(root)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Only checked for presence; this image view is not kept in the binding.
        if (BindingHelpers.findChildViewById<ImageView>(root, 2131363450) == null) missingView(2131363450)
        val layout = root as LinearLayout
        val label = BindingHelpers.findChildViewById<LineHeightTextView>(root, R.id.label_110a) ?: missingView(R.id.label_110a)
        binding = SettingsScreenBinding(layout, label, 26)
        isClickable = true
        isFocusable = true
    }
}
