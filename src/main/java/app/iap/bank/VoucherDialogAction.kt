/*
 * Maps an index to a VoucherDialog button: 0 dismisses, 1 applies the entered code, and any other
 * value cancels the banner's pending actions and hides it.
 */
package app.iap.bank

import app.callbacks3.ActionCallback
import extensions.setGone

class VoucherDialogAction(private val voucherDialog: VoucherDialog, private val i: Int) :
    ActionCallback {

    override fun execute() {
        when (i) {
            0 -> {
                voucherDialog.dismiss()
            }

            1 -> {
                voucherDialog.applyVoucher()
            }

            else -> {
                voucherDialog.cancelPendingTasks()
                voucherDialog.binding.run {
                    layoutError.setGone()
                }
            }
        }
    }
}
