package enummap2

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Helpers the voucher redeem sheets (ErrorDialogFragment, InfoDialogFragment) use on their views.
 */

/** Pads the sheet's content by the system bar insets, added to the layout's own padding. */
internal fun View.fitLayoutToInsets() {
    val start = paddingLeft
    val top = paddingTop
    val end = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.updatePadding(left = start + bars.left, top = top, right = end + bars.right, bottom = bottom + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** Runs [action] on a tap of an image button of the sheet. */
internal fun View.setImageButtonStyle(action: ActionCallback) {
    (this as ImageButton).setOnClick(action)
}

/** Runs [action] on a tap of a text button of the sheet. */
internal fun View.setTextButtonStyle(action: ActionCallback) {
    (this as TextButton).setOnClick(action)
}

/** Runs [action] on a tap of a linear button of the sheet. */
internal fun View.setLinearStyle(action: ActionCallback) {
    (this as LinearButton).setOnClick(action)
}

/**
 * Opens the shown sheet fully and lets it resize with the keyboard, so input fields and buttons
 * stay above it.
 */
internal fun BottomSheetDialogFragment.attachKeyboardAwareBottomSheet() {
    val dialog = dialog ?: return
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
    val behavior = BottomSheetBehavior.from(sheet)
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
