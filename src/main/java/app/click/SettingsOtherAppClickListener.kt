package app.click

import android.view.View
import app.settings.ClickableViewHolder as SettingsClickableViewHolder
import app.support.OtherApp

/**
 * Kind 6 of the merged app.click.ClickDispatcher (click listeners chosen by kind), moved here beside it:
 * an other-apps row holder's onClick(OtherApp); nothing builds kind 6. An earlier round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class SettingsOtherAppClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            6 -> {
                val vh = target as SettingsClickableViewHolder
                val otherApp = argument as OtherApp
                vh.onClick.invoke(otherApp)
            }

        }
    }
}
