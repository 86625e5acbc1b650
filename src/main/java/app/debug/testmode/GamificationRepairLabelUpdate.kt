// Moved from GamificationEventObserver kind 0: nothing creates this kind.
package app.debug.testmode

import android.widget.TextView
import com.belmevex.heyjapan.model.Event

/**
 * Sets the sheet's label text once per event (GamificationEventObserver kind 0). The sheet's
 * binding in the tree holds no view5. The lines are as they stood there.
 */
internal class GamificationRepairLabelUpdate(
    private val fragment: GamificationRepairBottomSheet,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(model: Any?): Any {
        val event = model as Event<*>?
        val dialog = fragment
        when (kind) {
            0 -> {
                if (event != null && event.getContentIfNotHandled() != null) {
                    val binding = dialog.binding
                    (binding!!.view5 as TextView).setText(0x7f1303b3)
                }
            }
        }
        return Unit
    }
}
