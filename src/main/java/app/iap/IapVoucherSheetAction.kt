package app.iap

import androidx.lifecycle.viewModelScope
import app.dispatch.AppUtils
import kotlinx.coroutines.launch

/**
 * Kinds 4, 5 and 6 of the R8-merged app.iap.IapUpgradeAction (the voucher redeem sign-in sheet, the
 * voucher dismiss and the pending purchase apply), moved here because their only creator is the moved
 * app.iap.IapUpgradeSheetObserver (the first-commit sheet's observers); the tree's
 * IapUpgradeBottomSheet has no voucherViewModel and its view model no pendingPurchase /
 * applyPendingPurchase. The lines are as they stood there.
 */
class IapVoucherSheetAction(
    private val fragment: IapUpgradeBottomSheet,
    private val caseId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (caseId) {
            4 -> {
                val c1 = fragment
                // parentFragmentManager throws when the fragment is detached, so a detached
                // fragment dismisses the voucher view model instead.
                if (c1.isAdded) {
                    // Callback 3 refreshes entitlements only if still attached; callback 4
                    // refreshes entitlements and vouchers.
                    AppUtils.showSignInSheet(c1.parentFragmentManager, "iap_voucher_redeem", IapDrawerCallbacks(c1, 3), IapDrawerCallbacks(c1, 4))
                } else {
                    c1.voucherViewModel.dismiss()
                }
            }
            5 -> {
                val voucherViewModel = fragment.voucherViewModel
                voucherViewModel.dismiss()
            }
            6 -> {
                val upgradeViewModel = fragment.upgradeViewModel
                // Takes a snapshot of the value; nothing is launched when there is no pending
                // purchase.
                val pendingPurchase = upgradeViewModel.pendingPurchase.value
                if (pendingPurchase != null) {
                    upgradeViewModel.viewModelScope.launch {
                        upgradeViewModel.applyPendingPurchase(pendingPurchase)
                    }
                }
            }
        }
    }
}
