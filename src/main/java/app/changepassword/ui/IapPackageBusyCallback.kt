package app.changepassword.ui

import app.iap.IapUpgradeBottomSheet
import app.voucher2.Ok
import app.voucher2.VoucherState
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchId 9: IapUpgradeBottomSheet's package views marked busy while a VoucherState was Ok. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class IapPackageBusyCallback(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      9 -> {
        val r = p1 as VoucherState
        val h1 = (((this.receiver as IapUpgradeBottomSheet)).priceTextType)
        if (h1 != null) {
          // Both package views are marked busy only while the voucher state is Ok. Nothing is
          // updated while priceTextType is null.
          val z = r is Ok
          (h1.packageTabs as IapPackageTabView).setActivateBusy(z)
          (h1.bottomDrawer as IapBottomDrawerView).setActivateBusy(z)
        }
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
