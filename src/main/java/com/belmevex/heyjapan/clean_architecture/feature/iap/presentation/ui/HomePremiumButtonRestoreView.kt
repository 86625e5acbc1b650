/*
 * Restore-purchase button: taps are forwarded to onClick. setLoading(true) disables and dims the
 * button, swaps its label to the restoring text and drops taps until setLoading(false).
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ButtonPairBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

class HomePremiumButtonRestoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    
    private val binding: ButtonPairBinding
    var onClick: (() -> Unit)? = null

    /**
     * Read at tap time in setupClick, so a tap that still reaches the handler during loading is
     * dropped.
     */
    private var loading = false

    fun setLoading(isLoading: Boolean) {
        this.loading = isLoading
        binding.secondaryButton.isEnabled = !isLoading
        binding.secondaryButton.alpha = if (isLoading) 0.5f else 1.0f
        binding.label.setText(if (isLoading) R.string.app_membership_restoring_text else R.string.app_membership_restore_label)
    }

    private fun setupClick() {
        binding.secondaryButton.applyStyle {
            if (!loading) {
                onClick?.invoke()
            }
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.button_restore_purchase, this, false)
        addView(view)
        val button = view as LinearButton
        val label = BindingHelpers.findChildViewById(view, R.id.label_115b) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.label_115b)
            )
        // The same LinearButton serves as both the root and the secondaryButton that setLoading
        // dims and disables.
        binding = ButtonPairBinding(button, button, label, 2)
        // Runs after binding is assigned, since it reads binding.secondaryButton.
        setupClick()
    }
}
