/*
 * Adjusts a bottom-sheet dialog when it is shown, choosing the changes by the integer type fixed
 * at construction. Each branch looks up the Material design_bottom_sheet FrameLayout and sets its
 * background to color 0, which is transparent. Type 0 also opens the sheet at full height with no
 * peek, types 1 to 3 set a soft input mode on the owner's window, and types other than 0 to 4 make
 * the sheet hideable and expanded.
 */
package app.coroutine2

import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Types 0, 4 and the fallback read the sheet from owner, while types 1 to 3 read it from the
 * dialog passed to onShow.
 */
class BottomSheetShowListener(val owner: BottomSheetDialog, val type: Int) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        when (this.type) {
            0 -> {
                val frameLayout = this.owner.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (frameLayout != null) {
                    val view: View = frameLayout
                    val bottomSheetBehavior = BottomSheetBehavior.from(view)
                    // State 3 is expanded. With fitToContents off, a peek of 0 and a match-parent
                    // height (-1), the sheet fills the screen, and because it is hideable it can
                    // be dragged away.
                    bottomSheetBehavior.setState(3)
                    bottomSheetBehavior.setHideable(true)
                    bottomSheetBehavior.setSkipCollapsed(false)
                    bottomSheetBehavior.setFitToContents(false)
                    bottomSheetBehavior.setPeekHeight(0)
                    view.getLayoutParams().height = -1
                    frameLayout.setBackgroundColor(0)
                }
            }
            1 -> {
                // This cast throws ClassCastException if the dialog being shown is not a
                // BottomSheetDialog, and the same holds for types 2 and 3.
                val frameLayout2 = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (frameLayout2 != null) {
                    frameLayout2.setBackgroundColor(0)
                }
                val window: Window? = this.owner.getWindow()
                if (window != null) {
                    window.setSoftInputMode(20)
                }
            }
            2 -> {
                val frameLayout3 = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (frameLayout3 != null) {
                    frameLayout3.setBackgroundColor(0)
                }
                val window2: Window? = this.owner.getWindow()
                if (window2 != null) {
                    window2.setSoftInputMode(20)
                }
            }
            3 -> {
                val frameLayout4 = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (frameLayout4 != null) {
                    frameLayout4.setBackgroundColor(0)
                }
                val window3: Window? = this.owner.getWindow()
                if (window3 != null) {
                    // Mode 18 keeps the window resizing but asks for a hidden keyboard, while
                    // types 1 and 2 use 20, which asks for a visible one.
                    window3.setSoftInputMode(18)
                }
            }
            4 -> {
                val frameLayout5 = this.owner.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (frameLayout5 != null) {
                    frameLayout5.setBackgroundColor(0)
                }
            }
            else -> {
                val frameLayout6 = this.owner.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (frameLayout6 != null) {
                    frameLayout6.setBackgroundColor(0)
                }
                // Unlike type 0, this branch leaves the height, peek and fit settings unchanged.
                if (frameLayout6 != null) {
                    val bottomSheetBehaviorFrom = BottomSheetBehavior.from(frameLayout6)
                    bottomSheetBehaviorFrom.setHideable(true)
                    bottomSheetBehaviorFrom.setState(3)
                }
            }
        }
    }
}
