/*
 * Inflates a reminder row with a clock icon, a label, a time text and a CustomSwitch, and keeps
 * the switch and the time text in the binding as leadingView and trailingView. bindRoot requires
 * all four children, casts the inflated root to LinearButton, makes this container clickable and
 * focusable, and starts the switch checked. After construction, callers connect the switch through
 * setOnSwitchChangedListener and setSwitchChecked and show the reminder time through setTimeText.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch

class OnboardingReminderTimeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: SwitchableRootBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false returns the layout's own root rather than this
        // container, which bindRoot needs for its LinearButton cast; addView then attaches that
        // root as the only child.
        val view = inflater.inflate(R.layout.onboarding_reminder_time_view, this, false)
        addView(view)

        binding = bindRoot(view)
    }

    /**
     * The lookups search the inflated child view rather than this, because the required IDs sit
     * inside that layout root.
     */
    private fun bindRoot(view: View): SwitchableRootBinding { // Fast-fail prerequisites for root view
        // Root view requires a child with ID: clock_icon
        val iconView: ImageView = BindingHelpers.findChildViewById(view, R.id.clock_icon) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(
                R.id.clock_icon
            )
        )

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: switch_reminder
        val switchView: CustomSwitch = BindingHelpers.findChildViewById(view, R.id.switch_reminder) as CustomSwitch? ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(
                R.id.switch_reminder
            )
        )

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: tv_label
        val labelView: TextView = BindingHelpers.findChildViewById(view, R.id.tv_label) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(
                R.id.tv_label
            )
        )

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: tv_time
        val timeView: TextView = BindingHelpers.findChildViewById(view, R.id.tv_time) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(
                R.id.tv_time
            )
        )

        // Instantiate default binding object
        val binding = SwitchableRootBinding(view as LinearButton, switchView, timeView, 0)

        // These apply to the outer LinearLayout, not to the inflated LinearButton stored in the
        // binding.
        isClickable = true
        isFocusable = true
        // The switch is checked before any caller listener can exist, so this initial state never
        // reaches a listener set later through setOnSwitchChangedListener.
        switchView.setChecked(true)

        return binding
    }

    /**
     * Each call replaces the switch's listener; passing null still installs a listener, but it
     * forwards nothing.
     */
    fun setOnSwitchChangedListener(listener: ((Boolean) -> Unit)?) {
        (binding.leadingView as CustomSwitch).setOnCheckedChangeListener {
            _, isChecked -> listener?.invoke(isChecked)
        }
    }

    fun setSwitchChecked(isChecked: Boolean) {
        (binding.leadingView as CustomSwitch).setChecked(isChecked)
    }

    /**
     * A null argument clears the time text to an empty string instead of passing null to the
     * TextView.
     */
    fun setTimeText(text: CharSequence?) {
        (binding.trailingView as TextView).text = text ?: ""
    }

    val animationDuration = 500L
    var timestamp: Long = 0L

    companion object {
        private val DEFAULT_FLAGS = 0
    }

}
