/*
 * Renders the lesson top bar with a create-new button, a credit button, a platinum indicator and a
 * count line. Taps on the two buttons go to primaryListener and secondaryListener, which are read
 * at tap time. The setters reach the children through the binding's positional fields. The two
 * button setters also recompute whether the whole bar is shown.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ToolbarBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

class DravoVexTopBarView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val binding: ToolbarBinding

    var primaryListener: (() -> Unit)? = null
    var secondaryListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ultimate_lesson_top_bar, this, false)
        addView(view)

        // Every required child has to be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val createNewButton = BindingHelpers.findChildViewById(view, R.id.create_new_button) as LinearButton? ?: missingView(R.id.create_new_button)
        val creditButton = BindingHelpers.findChildViewById(view, R.id.credit_button) as LinearButton? ?: missingView(R.id.credit_button)
        // This is a presence check only, and the image view is not kept.
        BindingHelpers.findChildViewById(view, 2131363281) as ImageView? ?: missingView(2131363281)
        val platinumLayout = BindingHelpers.findChildViewById(view, R.id.platinum_layout) as LinearLayout? ?: missingView(R.id.platinum_layout)
        val countText = BindingHelpers.findChildViewById(view, R.id.count_text) as LineHeightTextView? ?: missingView(R.id.count_text)
        // Later setters treat firstView as the create-new button, secondView as the credit button,
        // thirdView as the platinum layout and fourthView as the count text.
        binding = ToolbarBinding(view as ConstraintLayout, createNewButton, creditButton, platinumLayout, countText, 23)

        creditButton.applyStyle { secondaryListener?.invoke() }
        createNewButton.applyStyle { primaryListener?.invoke() }
    }

    fun updateCountText(completed: Int, total: Int) {
        // The remaining count never goes below zero: 3 of 10 completed gives 7, and 12 of 10 gives
        // 0. The string receives the remaining count and the total.
        val remaining = (total - completed).coerceAtLeast(0)
        (binding.fourthView as LineHeightTextView).text =
            context.getString(R.string.ultimate_course_subheader, remaining, total)
    }

    /**
     * The bar stays visible while either button is VISIBLE and becomes GONE only when both are
     * hidden; INVISIBLE counts as hidden here.
     */
    private fun updateVisibility() {
        val creditVisible = (binding.secondView as LinearButton).visibility == VISIBLE
        val createNewVisible = (binding.firstView as LinearButton).visibility == VISIBLE

        this.visibility = if (creditVisible || createNewVisible) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setCreateNewVisible(visible: Boolean) {
        (binding.firstView as LinearButton).visibility = if (visible) VISIBLE else GONE
        updateVisibility()
    }

    /**
     * Passing null clears the credit button's description.
     */
    fun setCreditContentDescription(description: CharSequence?) {
        (binding.secondView as LinearButton).contentDescription = description
    }

    fun setCreditVisible(visible: Boolean) {
        (binding.secondView as LinearButton).visibility = if (visible) VISIBLE else GONE
        updateVisibility()
    }

    /**
     * This setter does not call updateVisibility, so the platinum layout alone never keeps the bar
     * shown or hides it.
     */
    fun setPlatinumIconVisible(visible: Boolean) {
        (binding.thirdView as LinearLayout).visibility = if (visible) VISIBLE else GONE
    }
}
