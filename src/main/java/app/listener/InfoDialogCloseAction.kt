package app.listener

import androidx.fragment.app.DialogFragment
import enummap2.InfoDialogFragment

/**
 * Kind 21 of the R8-merged app.listener.ActionDispatcher, moved here because nothing in the tree creates it: the
 * voucher redeem info sheet's close (enummap2.InfoDialogFragment, which nothing constructs or shows). The lines are as
 * they stood there.
 */
class InfoDialogCloseAction(
    @JvmField val context: Any?,
) {
    fun execute() {
        (context as InfoDialogFragment).let {
                // This dialog closes first, then its parent only if the parent is a
                // DialogFragment.
                it.dismissAllowingStateLoss()
                val parentFragment = it.parentFragment
                when (parentFragment) {
                    is DialogFragment -> parentFragment.dismissAllowingStateLoss()
                }
            }
    }
}
