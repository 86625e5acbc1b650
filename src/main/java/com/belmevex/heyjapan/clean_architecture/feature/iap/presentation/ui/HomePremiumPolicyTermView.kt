/*
 * Inflates a layout with an agreement text and two text buttons, adds it as this layout's only
 * child, and gives both buttons a PremiumTermsClickListener that receives this view and an index
 * telling them apart.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import iap.ui.PremiumTermsClickListener

class HomePremiumPolicyTermView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        // The layout is inflated with this as parent but not attached, so its root gets layout
        // params from this view; it is then added explicitly as the single child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_premium_policy_info, this, false)
        addView(rootView)

        // Each lookup casts and fails fast: a missing id throws NullPointerException naming the
        // resource, so this layout and code must stay in step.
        val tvAgreementText = BindingHelpers.findChildViewById(rootView, R.id.tv_agreement_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_agreement_text))
        val txtButtonTerm = BindingHelpers.findChildViewById(rootView, R.id.txt_button_term) as TextButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.txt_button_term))
        val txtButtonPolicy = BindingHelpers.findChildViewById(rootView, R.id.txt_button_policy) as TextButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.txt_button_policy))

        // Index 0 goes to the terms button and index 1 to the policy button.
        txtButtonTerm.setOnClickListener(PremiumTermsClickListener(this, 0))
        txtButtonPolicy.setOnClickListener(PremiumTermsClickListener(this, 1))
    }
}
