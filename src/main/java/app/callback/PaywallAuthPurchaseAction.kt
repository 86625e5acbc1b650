package app.callback

import android.app.Activity
import app.auth6.AuthSuccessResult
import billing.AvailableProduct
import app.coroutine2.SuspendTask
import app.dialog3.PaywallBottomSheet

/**
 * Moved from [MultiActionTask] (app.callback): onAuthSuccess: PaywallBottomSheet's purchase after sign-in. Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class PaywallAuthPurchaseAction(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun onAuthSuccess(result: AuthSuccessResult) {
        val callback = target as PaywallBottomSheet
        val selectedProduct = first as AvailableProduct
        val activity = second as Activity
        // The purchase coroutine is tied to the sheet's view lifecycle owner, not to the sheet
        // itself.
        bp.C_2.w(androidx.lifecycle.a0_2.h(callback.viewLifecycleOwner), null, SuspendTask(callback, selectedProduct, activity, null, 17), 3)
    }
}
