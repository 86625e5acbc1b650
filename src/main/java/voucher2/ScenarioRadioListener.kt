/*
 * Maps a checked radio button to the index stored in its tag, hands that index to the callback,
 * then closes the dialog.
 */
package voucher2

import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * Mỗi radio row tag index; tap → chọn scenario + dismiss dialog.
 */
internal class ScenarioRadioListener(
    private val onSelected: (Int) -> Unit,
    private val dialog: VoucherResultDialog,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        radioGroup: RadioGroup,
        checkedId: Int,
    ) {
        // Stops quietly when no button has checkedId or its tag is not an Int.
        val idx = radioGroup.findViewById<RadioButton>(checkedId)?.tag as? Int ?: return
        onSelected(idx)
        dialog.dismissAllowingStateLoss()
    }
}
