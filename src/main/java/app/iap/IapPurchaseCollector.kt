package app.iap

import android.widget.ProgressBar
import app.events.persistence.GraphHelpers
import app.premium.DoneState
import app.premium.IdleState
import app.premium.LoadingState
import app.premium.RestoreResult
import app.premium.RestoredState
import app.toast.ToastType
import app.util5.AppUtils
import app.viewmodel2.ComponentContextWrapper
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumButtonRestoreView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumKolItemView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import billing.IapPlan
import billing.IapProduct
import billing.PurchasedInfo
import logging.LogHelper
import requests.VoucherRequest
import extensions.gone
import extensions.visible
import app.iap.bank.VoucherDialog

/**
 * Các observer của [IapUpgradeBottomSheet]; [resumeIndex] chọn observer được chạy.
 */
class IapPurchaseCollector(
    val fragment: IapUpgradeBottomSheet,
    val resumeIndex: kotlin.Int
) : (kotlin.Any?) -> kotlin.Any? {

        private fun onPurchasedInfo(value: kotlin.Any?): kotlin.Any {
            val purchased = value as PurchasedInfo?
            val plan = fragment.upgradeViewModel.selectedPlanState.value ?: IapPlan.PREMIUM
            val tier = fragment.upgradeViewModel.userTier.value
            val hasAccess = fragment.hasAccess(tier, plan)
            LogHelper.log(4, "observer purchasedInfo: info=${purchased != null}, isPremium=${purchased?.isPremium}, isPlatinum=${purchased?.isPlatinum}, hasAccess=$hasAccess, premium=${purchased?.premium}, platinum=${purchased?.platinum}", "IapPurchasedDebug")

            // The purchased state is drawn only when the current tier has access to the selected
            // plan and the info reports premium or platinum. A missing plan falls back to PREMIUM.
            if (!hasAccess || purchased == null || !(purchased.isPremium || purchased.isPlatinum)) {
                LogHelper.log(4, "observer purchasedInfo: SKIP (không có access hoặc info không hợp lệ)", "IapPurchasedDebug")
                return Unit
            }

            LogHelper.log(4, "observer purchasedInfo: → setStateFromPurchasedInfo plan=$plan", "IapPurchasedDebug")
            (fragment.binding!!.packageTab as IapPackageTabView).getViewPurchased().setStateFromPurchasedInfo(plan, purchased)
            return Unit
        }

    private fun onLoadingChanged(value: kotlin.Any?): kotlin.Any {
            val isLoading = value as kotlin.Boolean
            (fragment.binding!!.packageTab as IapPackageTabView).setLoading(isLoading)
            return Unit
        }

    private fun onVoucherCodeSubmitted(value: kotlin.Any?): kotlin.Any {
            val code = value as kotlin.String
            fragment.upgradeViewModel.applyVoucher(VoucherRequest(code, false, false))
            return Unit
        }

    /**
     * resumeIndex is fixed per instance and picks one observer. Each branch casts p1 to the type
     * its source emits, so wiring an index to the wrong source throws ClassCastException. Every
     * branch returns Unit.
     */
    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        return when (resumeIndex) {
            // kind 0 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 1 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            2 -> {
                    val isBusy = p1 as kotlin.Boolean
                    (fragment.binding!!.bottomDrawer as IapBottomDrawerView).isEnabled = !isBusy
                    (fragment.binding!!.bottomDrawer as IapBottomDrawerView).alpha = if (isBusy) 0.5f else 1.0f
                    return Unit
                }
            // kind 3 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kinds 4, 5 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            6 -> {
                    val kolData = p1 as kotlin.String
                    (fragment.binding!!.kolItem as HomePremiumKolItemView).setupData(kolData)
                    return Unit
                }
            // kind 7 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 8 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 9 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            10 -> {
                    val shouldJ = p1 as kotlin.Boolean?
                    (fragment.childFragmentManager.findFragmentByTag("IapVoucherBottomSheet") as? VoucherDialog)?.let { bs ->
                        val isLoading = shouldJ!!
                        bs.isApplying = isLoading
                        bs.binding.applyButton.isEnabled = !isLoading
                        bs.binding.applyButton.alpha = if (isLoading) 0.7f else 1.0f
                        val progressLoading = bs.binding.progressLoading
                        if (isLoading) progressLoading.visible() else progressLoading.gone()
                    }
                    return Unit
                }
            // kind 11 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 12 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 13 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            14 -> {
                    val idle = IdleState.INSTANCE
                    val restoreState = p1 as RestoreResult?
                    (fragment.binding!!.btnRestore as HomePremiumButtonRestoreView).setLoading(restoreState is LoadingState)
                    val ctx = fragment.context
                    if (ctx != null) {
                        // Each terminal state shows its message once and then resets to IDLE, so
                        // re-observing does not show it again. Any state not listed here throws.
                        when (restoreState) {
                            is RestoredState -> {
                                AppUtils.showStyledToast(ctx, fragment.getString(2131952917), ToastType.SUCCESS, 60)
                                fragment.upgradeViewModel.restoreState.value = idle
                            }
                            DoneState.INSTANCE -> {
                                GraphHelpers.showMessageDialog(ComponentContextWrapper(ctx, fragment), fragment.getString(2131952916), fragment.getString(2131952915))
                                fragment.upgradeViewModel.restoreState.value = idle
                            }
                            idle, LoadingState.INSTANCE -> { }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    return Unit
                }
            // kind 15 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 16 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 17 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 18 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 19 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            20 -> onPurchasedInfo(p1)
            // kind 21 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            22 -> onLoadingChanged(p1)
            // kind 23 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 24 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            // kind 25 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            26 -> onVoucherCodeSubmitted(p1)
            // kind 27 moved to app.iap.IapUpgradeSheetObserver (nothing creates it).
            else -> {
                    // Every resumeIndex above 27 lands here and expects an IapProduct.
                    val pkg = p1 as IapProduct
                    val tracker = fragment.analytics.tracker
                    val productParam = "product_id" to pkg.productId
                    val planName = fragment.upgradeViewModel.selectedPlanState.value?.name
                    tracker.trackEventWithParams(
                        "iap_upgrade_package_select",
                        mapOf(
                            productParam,
                            "plan" to (planName ?: ""),
                            "source" to fragment.analyticsSource
                        )
                    )

                    fragment.upgradeViewModel.selectProduct(pkg)

                    // Purchase starts only when redeemVoucher("card") returns false.
                    if (!fragment.redeemVoucher("card")) {
                        fragment.startPurchase()
                    }
                    return Unit
                }
        }
    }
}
