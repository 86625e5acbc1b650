/*
 * Shows an hour picker and a minute picker and reports every change to either one as the current
 * (hour, minute) pair through onTimeChangedListener. bindRoot runs after inflation and requires
 * four children, the button, both pickers and the separator, but keeps only the pickers in the
 * binding. The getters and setters reach the hour picker through binding.leadingView and the
 * minute picker through binding.trailingView. Both pickers display their values through
 * DataUtils.getStringNumber, and getTimeString zero-pads each part to two digits.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SwitchableRootBinding
import app.util6.DataUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.shawnlin.numberpicker.NumberPicker

class OnboardingReminderTimePickerCompositeView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: SwitchableRootBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.onboarding_reminder_time_picker_composite_view, this)

        // Must run after inflate, because every lookup searches this view's inflated children.
        binding = bindRoot()

    }

    /**
     * Each lookup throws a NullPointerException naming the missing resource, so a layout that
     * lacks any of the four IDs fails at construction.
     */
    private fun bindRoot(): SwitchableRootBinding {
        val rootView = this

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: view_button
        val buttonView: LinearButton? = BindingHelpers.findChildViewById(this, R.id.view_button) as LinearButton?
        if (buttonView == null) {
            throw NullPointerException("Missing required view with ID: " + this.getResources().getResourceName(R.id.view_button))
        }

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: view_picker_hour
        val hourPicker: NumberPicker? = BindingHelpers.findChildViewById(this, R.id.view_picker_hour) as NumberPicker?
        if (hourPicker == null) {
            throw NullPointerException("Missing required view with ID: " + this.getResources().getResourceName(R.id.view_picker_hour))
        }

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: view_picker_minute
        val minutePicker: NumberPicker? = BindingHelpers.findChildViewById(this, R.id.view_picker_minute) as NumberPicker?
        if (minutePicker == null) {
            throw NullPointerException("Missing required view with ID: " + this.getResources().getResourceName(R.id.view_picker_minute))
        }

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: view_separator
        val separatorView: TextView? = BindingHelpers.findChildViewById(this, R.id.view_separator) as TextView?
        if (separatorView == null) {
            throw NullPointerException("Missing required view with ID: " + this.getResources().getResourceName(R.id.view_separator))
        }

        // Instantiate default binding object
        val binding = SwitchableRootBinding(rootView, hourPicker, minutePicker, 1)

        // The formatter changes only how the values are displayed; value and getHour still return
        // plain Ints.
        hourPicker.formatter = NumberPicker.Formatter { dateIndex -> DataUtils.getStringNumber(dateIndex) }

        minutePicker.formatter = NumberPicker.Formatter { dateIndex -> DataUtils.getStringNumber(dateIndex)
        }

        // Both listeners read the two pickers' current values instead of using newVal, so the
        // callback always receives a complete time whichever picker moved.
        hourPicker.setOnValueChangedListener { _, _, newVal ->
            onTimeChangedListener?.invoke(hourPicker.value, minutePicker.value)
        }

        minutePicker.setOnValueChangedListener { _, _, newVal ->
            onTimeChangedListener?.invoke(hourPicker.value, minutePicker.value)
        }

        return binding
    }

    fun getHour(): Int = (binding.leadingView as NumberPicker).value
    fun getMinute(): Int = (binding.trailingView as NumberPicker).value

    /**
     * For example, hour 7 and minute 5 give "07:05"; values of 10 or more print unchanged, so 12
     * and 30 give "12:30".
     */
    fun getTimeString(): String = String.format("%02d:%02d", getHour(), getMinute())

    fun setHour(v: Int) {
        (binding.leadingView as NumberPicker).value = v
    }

    fun setMinute(v: Int) {
        (binding.trailingView as NumberPicker).value = v
    }

    /**
     * This initializer runs after the init block because of declaration order, so the listener
     * must be assigned after construction; the picker callbacks only read it when they fire.
     */
    var onTimeChangedListener: ((Int, Int) -> Unit)? = null

    companion object {
        private val DEFAULT_FLAGS = 0
    }

}
