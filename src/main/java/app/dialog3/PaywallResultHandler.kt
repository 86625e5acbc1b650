/*
 * Receives results for a paywall bottom sheet, and actionId sets what the value means: 0 expects a
 * Boolean purchase outcome, and any other value expects a Boolean purchasing flag. On success it
 * sets a pending premium trophy flag in shared preferences and logs purchase_completed. It then
 * posts AdsRemovedEvent, clears the selected product, shows either a post-purchase login sync
 * sheet or the ecosystem gift sheet, and dismisses. On failure it logs purchase_failed with error
 * details and clears the selection.
 */
package app.dialog3

import admob.AdsRemovedEvent
import app.iap.bank.SheetLauncher
import billing.SubscriptionUtils
import com.bumptech.glide.UiHelpers2
import org.greenrobot.eventbus.EventBus

class PaywallResultHandler(
    private val fragment: PaywallBottomSheet,
    private val actionId: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (actionId) {
            0 -> {
                // A null or non-Boolean result is ignored.
                val isSuccess = o as? Boolean ?: return
                val product = fragment.product
                if (isSuccess) {
                    // Lưu cờ trigger trophy.
                    fragment.context?.let {
                        SubscriptionUtils.setPremiumTrophyPending(
                            it.getSharedPreferences(
                                "com.belmevex.heyjapan",
                                0
                            )
                        )
                    }
                    product?.let {
                        fragment.analytics.tracker.trackEventWithParams(
                            "purchase_completed",
                            PaywallBottomSheet.buildParams(it)
                        )
                    }
                    EventBus.getDefault().post(AdsRemovedEvent())
                    fragment.viewModel.selectProduct(null)

                    // Có kết quả auto-login → hiện sheet đồng bộ đăng nhập, không thì hiện gift sheet (ecosystem).
                    val autoLoginResult = fragment.viewModel.consumePendingRestoreResult()
                    // A pending restore result takes priority, so the gift sheet is skipped
                    // whenever one exists.
                    if (autoLoginResult != null) {
                        SheetLauncher.showPostPurchaseLoginSync(
                            fragment.requireActivity().supportFragmentManager,
                            autoLoginResult
                        )
                    } else {
                        UiHelpers2.showEcosystemGiftSheetIfAllowed(
                            fragment.requireActivity().supportFragmentManager,
                            fragment.viewModel::consumeEcosystemGiftSheet
                        )
                    }

                    fragment.dismiss()
                } else {
                    product?.let { prod ->
                        val errorData = fragment.viewModel.pendingPurchaseFlow
                        // Missing error data falls back to an error_type of unknown and empty
                        // strings for the code and user id.
                        fragment.analytics.tracker.trackEventWithParams(
                            "purchase_failed",
                            PaywallBottomSheet.buildParams(prod) + mapOf(
                                "error_type" to (errorData?.errorType ?: "unknown"),
                                "error_code" to (errorData?.responseCode?.toString() ?: ""),
                                "user_id" to (errorData?.userId ?: "")
                            )
                        )
                    }
                    // The selection is cleared even when no product was set.
                    fragment.viewModel.selectProduct(null)
                }
            }
            else -> {
                // A null binding skips the update.
                val binding = fragment.binding ?: return
                val isPurchasing = o as Boolean

                binding.btn.apply {
                    // While a purchase runs, the button is disabled and dimmed to half opacity.
                    isEnabled = !isPurchasing
                    alpha = if (isPurchasing) 0.5f else 1.0f
                }
            }
        }
    }
}
