/*
 * Offers two radio options in one of two layouts and reports the chosen index when the dialog
 * closes. A constructor checks the button whose index equals value, attaches a
 * CheckedChangeListener to each button and sets onDismiss. Checking an option stores its index in
 * selected and dismisses the dialog. The dismiss handler calls onSelected only if selected differs
 * from the starting value.
 */
package app.settings2

import com.belmevex.heyjapan.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.ui.binding.PrimaryChoiceBinding
import app.ui.binding.SecondaryChoiceBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

class RadioChoiceDialog : BaseDialog {

    // Selects which layout inflateBinding builds.
    val kind: Int
    /**
     * The starting index; selected begins equal to it and changes only through
     * CheckedChangeListener.
     */
    val value: Int
    val onSelected: (Int) -> Unit
    var selected: Int

    constructor(
        context: Context,
        value: Int,
        onSelected: (Int) -> Unit
    ) : super(context, animationType = AnimationType.LeftRight) {
        kind = 0
        this.value = value
        this.onSelected = onSelected
        selected = value
        // Indices 0 and 1 map to the two buttons, so a value outside that range leaves both
        // unchecked.
        val choices = listOf(
            (binding as PrimaryChoiceBinding).firstOption to 0,
            (binding as PrimaryChoiceBinding).secondOption to 1
        )
        for ((button, index) in choices) {
            // isChecked is set before the listener is attached, so the initial state does not
            // dismiss the dialog.
            button.isChecked = index == this.value
            button.setOnCheckedChangeListener(CheckedChangeListener(this, index, 0))
        }
        // Example: with value 0, tapping the second option sets selected to 1 and onSelected(1)
        // runs on dismiss. Closing without a tap leaves selected at 0, and nothing is reported.
        onDismiss = {
            if (selected != this.value) this.onSelected(selected)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // Both branches require a RadioGroup, the two buttons and a TextView, but keep only the
        // root and the buttons; id follows the lookup in progress so the error names the missing
        // view.
        when (kind) {
            0 -> {
                val view = inflater.inflate(R.layout.dialog_radio_choice_1, null, false)
                var id = 2131365000
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365000) as RadioGroup? != null) {
                    id = R.id.first_option
                    val firstOption = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.first_option) as RadioButton?
                    if (firstOption != null) {
                        id = R.id.second_option
                        val secondOption = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.second_option) as RadioButton?
                        if (secondOption != null) {
                            id = 2131366300
                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366300) as TextView? != null) {
                                return PrimaryChoiceBinding(view as LinearButton, firstOption, secondOption)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val view = inflater.inflate(R.layout.dialog_radio_choice_2, null, false)
                var id = 2131365001
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365001) as RadioGroup? != null) {
                    id = R.id.first_option_0ca1
                    val firstOption = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.first_option_0ca1) as RadioButton?
                    if (firstOption != null) {
                        id = R.id.second_option_0ca2
                        val secondOption = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.second_option_0ca2) as RadioButton?
                        if (secondOption != null) {
                            id = 2131366529
                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366529) as TextView? != null) {
                                return SecondaryChoiceBinding(view as LinearButton, firstOption, secondOption)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Same flow as the first constructor, using the other layout, the RightLeft animation and
     * listeners built with kind 1.
     */
    constructor(
        context: Context,
        value: Int,
        onSelected: (Int) -> Unit,
        variant: Byte
    ) : super(context, animationType = AnimationType.RightLeft) {
        kind = 1
        this.value = value
        this.onSelected = onSelected
        selected = value
        val choices = listOf(
            (binding as SecondaryChoiceBinding).firstOption to 0,
            (binding as SecondaryChoiceBinding).secondOption to 1
        )
        for ((button, index) in choices) {
            button.isChecked = index == this.value
            button.setOnCheckedChangeListener(CheckedChangeListener(this, index, 1))
        }
        onDismiss = {
            if (selected != this.value) this.onSelected(selected)
        }
    }
}
