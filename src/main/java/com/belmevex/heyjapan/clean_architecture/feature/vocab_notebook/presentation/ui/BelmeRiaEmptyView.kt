/*
 * Shows an empty or no-results state with an icon, a title, an optional instruction and an action
 * button. init inflates the layout, throws a NullPointerException naming the resource if any
 * required child is missing, and styles the button once. bind switches the layout between the
 * EMPTY_NOTEBOOK case and every other kind: gravity, top padding, icon size and image, and the
 * container's visibility all follow that one flag.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui.binding.BelmeRiaBinding2
import com.bumptech.glide.BindingHelpers
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.callbacks3.ActionCallback
import emptystate.EmptyStateType

class BelmeRiaEmptyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: BelmeRiaBinding2

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vocab_notebook_empty, this)
        val actionButton = BindingHelpers.findChildViewById(this, R.id.button_action) as TextButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.button_action)))
        val iconView = BindingHelpers.findChildViewById(this, R.id.image_icon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.image_icon)))
        val containerView = BindingHelpers.findChildViewById(this, R.id.layout_container) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.layout_container)))
        val firstTextView = BindingHelpers.findChildViewById(this, R.id.text_empty_1) as BelmeRiaLineBoxTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_empty_1)))
        val secondTextView = BindingHelpers.findChildViewById(this, R.id.text_empty_2) as BelmeRiaLineBoxTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_empty_2)))
        binding = BelmeRiaBinding2(this, actionButton, iconView, containerView, firstTextView, secondTextView)
        orientation = VERTICAL
        UiHelpers2.setDoubleCardBackground(actionButton)
    }

    fun bind(kind: EmptyStateType, title: String, instruction: String?, onClick: () -> Unit) {
        // Every kind other than EMPTY_NOTEBOOK gets the same top-aligned search-style layout.
        val isEmpty = kind == EmptyStateType.EMPTY_NOTEBOOK

        gravity = if (isEmpty) Gravity.CENTER else Gravity.CENTER_HORIZONTAL or Gravity.TOP

        val hPad = resources.getDimensionPixelSize(R.dimen._8sdp)
        // The empty notebook uses even padding on all sides. Other kinds use a separate top
        // padding so the content sits at a fixed distance from the top.
        setPadding(hPad, if (isEmpty) hPad else resources.getDimensionPixelSize(R.dimen.vocab_notebook_empty_top_padding), hPad, hPad)

        val iconSize = resources.getDimensionPixelSize(if (isEmpty) R.dimen.vocab_notebook_empty_icon_size else R.dimen._30sdp)

        binding.run {
            // Each cast below must match the type of the view passed to BelmeRiaBinding2 in that
            // position in init. Otherwise a ClassCastException is thrown.
            val imageView = firstView as ImageView
            imageView.updateLayoutParams<LinearLayout.LayoutParams> {
                width = iconSize
                height = iconSize
            }

            imageView.setImageResource(if (isEmpty) R.drawable.ic_empty else R.drawable.ic_no_search)
            (labelView as BelmeRiaLineBoxTextView).text = title
            val footerView = extra as BelmeRiaLineBoxTextView
            // A null instruction hides the footer and sets its text to null.
            footerView.isVisible = instruction != null
            footerView.text = instruction

            // The container is shown only for the empty notebook.
            container.isVisible = isEmpty

            (thirdView as TextButton).applyStyle(ActionCallback { onClick() })
        }
    }
}
