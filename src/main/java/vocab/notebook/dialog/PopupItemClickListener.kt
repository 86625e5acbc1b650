package vocab.notebook.dialog

import android.view.View
import app.dispatch8.PopupController
import app.dispatch8.PopupHolder

/** Moved from [AdapterCallback] kind 2 (nothing creates it): a popup list item pick. */
class PopupItemClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val holder = target as PopupHolder
                val controller = holder.controller
                // Tapping the item that is already selected skips pick, but the dialog is
                // dismissed either way.
                if (index != holder.selectedIndex) {
                    PopupController.pick(controller, holder.items[index])
                }
                controller.dialog.dismiss()
                return
    }
}
