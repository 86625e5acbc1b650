package app.iap

import app.auth6.AuthSuccessResult

/**
 * The voucher sign-in callbacks of the R8-merged app.iap.IapDrawerCallbacks (kinds 3 and 4, created only
 * by IapUpgradeAction kind 4, which moved to app.iap.IapVoucherSheetAction): execute's else branch
 * (dismiss the voucher view model) and onResult's kind 4 (refresh entitlements and vouchers). The
 * tree's IapUpgradeBottomSheet has no voucherViewModel. The lines are as they stood there.
 */
class IapVoucherSignInCallbacks(
    private val fragment: IapUpgradeBottomSheet,
    private val caseId: Int,
) {

    fun execute() {
        when (caseId) {
            else -> {
                val voucherViewModel = fragment.voucherViewModel
                voucherViewModel.dismiss()
            }
        }
    }

    fun onResult(b: AuthSuccessResult) {
        when (caseId) {
            4 -> {
                val c1 = fragment
                c1.upgradeViewModel.refreshEntitlements()
                c1.voucherViewModel.refresh()
            }
        }
    }
}
