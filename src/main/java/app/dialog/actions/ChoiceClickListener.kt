/*
 * Passes the clicked dialog item to the callback: type 0 shifts the index past a leading empty
 * entry, type 1 unwraps a GamificationTestChoice and closes the dialog.
 */
package app.dialog.actions

import android.content.DialogInterface
import app.gamification3.GamificationTestChoice

class ChoiceClickListener(private val callback: (Any?) -> Any?, private val items: List<Any?>, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            // First entry stands for "no choice"
            0 -> callback.invoke(if (which == 0) null else items[which - 1])
            1 -> {
                callback.invoke((items[which] as GamificationTestChoice).value)
                dialog!!.dismiss()
            }
            else -> callback.invoke(items[which])
        }
    }
}
