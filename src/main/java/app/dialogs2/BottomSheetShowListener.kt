package app.dialogs2

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Show listener of the app's bottom sheets: makes the design_bottom_sheet container transparent
 * and opens the sheet expanded. The callers pass the id of the sheet that sets it (kept in type).
 */
class BottomSheetShowListener(val type: Int = 0) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val sheet = (di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(0)
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
