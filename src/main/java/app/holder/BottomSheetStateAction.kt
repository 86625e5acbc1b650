package app.holder

import android.view.View
import app.command.LongClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Moved from [VariantHolder] (app.holder): Material BottomSheetBehavior's accessibility state action (onClick), library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class BottomSheetStateAction(
    var index: Int,
    payload: Any?,
    val kind: Int,
) : LongClickListener {

    var payload: Any? = payload


    override fun onClick(v: View): Boolean {
        val d: BottomSheetBehavior<*> = payload as BottomSheetBehavior<*>
        d.O(index)
        return true
    }
}
