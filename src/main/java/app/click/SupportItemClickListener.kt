// Moved from ClickDispatcher kind 8: nothing creates this kind.
package app.click

import android.view.View
import app.settings2.TipDialogFragment
import app.support.SupportItem

/**
 * Kind 8 of app.click.ClickDispatcher: the support sheet's (TipDialogFragment) action button, which ran the sheet's
 * item callback and then dismissed the sheet. Its only creator was TipDialogFragment, which nothing creates. The lines
 * are as they stood in the first commit.
 */
class SupportItemClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            8 -> {
                val f = target as TipDialogFragment
                val item = argument as SupportItem
                f.onItemClick?.invoke(item)
                // The callback runs first and the dialog is dismissed afterwards.
                f.dismiss()
            }
        }
    }
}
