package enummap2

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The voucher redeem sheets' view helpers, written from their callers (InfoDialogFragment,
 * ErrorDialogFragment): a sheet button's click, the sheet's padding for the system bars and the
 * keyboard, and the sheet opened in full.
 */

/** Sets [action] as the click of this image button. */
fun View.setImageButtonStyle(action: ActionCallback) = (this as ImageButton).setOnClick(action)

/** Sets [action] as the click of this text button. */
fun View.setTextButtonStyle(action: ActionCallback) = (this as TextButton).setOnClick(action)

/** Sets [action] as the click of this linear button. */
fun View.setLinearStyle(action: ActionCallback) = (this as LinearButton).setOnClick(action)

/** Pads the sheet's content by the system bars and the keyboard, whichever is taller at the bottom. */
fun View.fitLayoutToInsets() {
    val start = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, start + bars.bottom)
        insets
    }
}

/** Opens the shown sheet in full and skips its half-open state, so the keyboard never hides its buttons. */
fun BottomSheetDialogFragment.attachKeyboardAwareBottomSheet() {
    val sheet = (dialog as? BottomSheetDialog)
        ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
    val behavior = BottomSheetBehavior.from(sheet)
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
