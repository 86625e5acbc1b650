/*
 * Runs one of two post-purchase paths against the shared IapViewModel state, chosen by mode. The
 * activation path writes member flags, refreshes the user's tier and starts highlight and report
 * coroutines. It can also save a pending purchase, and it ends by setting purchaseResult and
 * purchaseActivated. On failure it records a PurchaseErrorInfo, drops the token from
 * processedPurchaseTokens and sets purchaseResult to false. The sync path prepares the gift sheet,
 * tries to mark a discount, acknowledges an unacknowledged purchase and then syncs with the
 * server, emitting purchaseSyncedSignal only on success. Only the activation path clears
 * isPurchasing.
 */
package app.premium

import androidx.lifecycle.viewModelScope
import app.blackfriday.MarkedDiscount
import app.purchase.IapRepositoryImpl
import audio.DebugLogger
import billing.PurchaseStage
import billing.IapPurchaseInfo
import billing.ProductIds
import org.greenrobot.eventbus.EventBus
import events.RefreshEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

// mode 0: kích hoạt local sau khi mua. mode khác: acknowledge + đồng bộ server sau khi mua.
// purchaseToken = true khi gói chờ đồng bộ sau đăng nhập.
class ActivatePurchaseJob(
    val viewModel: IapViewModel,
    val productId: IapPurchaseInfo,
    val purchaseToken: Boolean,
    val mode: Int,
) {
    /**
     * Dispatches on mode: 0 runs activation and any other value runs acknowledge-and-sync. Neither
     * returns a value; outcomes reach the view model's observable values and events.
     */
    suspend fun run() {
        when (mode) {
            0 -> activate()
            else -> sync()
        }
    }

    private suspend fun activate() {
        with(viewModel) {
            try {
                // Lưu cờ member_package_v2 và cờ Platinum vào prefs.
                activateMemberUseCase(productId.productId)
                iapConfigRepository.setMemberPackageV2(true)
                // A non-Platinum product leaves the V1 flag as it was rather than clearing it.
                if (ProductIds.isPlatinum(productId.productId)) {
                    iapConfigRepository.setMemberPackageV1(true)
                }
                refreshGuestSync()
                loadUserTier()
                // Highlight and report run as separate coroutines in viewModelScope, so activation
                // does not wait for them and their exceptions are not caught by this try.
                viewModelScope.launch { highlight(productId) }
                viewModelScope.launch { reportDownload() }
                // Gói chờ đồng bộ sau đăng nhập: lưu pending (cờ Platinum + token).
                if (purchaseToken) {
                    // Computed once and reused for the saved pending record, the analytics plan
                    // value and pendingRestoreResult.
                    val isPlat = ProductIds.isPlatinum(productId.productId)
                    (iapBillingRepository as IapRepositoryImpl).savePendingPurchase(
                        productId.productId, productId.purchaseToken, isPlat,
                    )
                    analytics.tracker.trackEventWithParams(
                        "iap_guest_purchase_pending_saved",
                        mapOf(
                            "product_id" to productId.productId,
                            "plan" to if (isPlat) "platinum" else "premium",
                        ),
                    )
                    pendingRestoreResult.value = isPlat
                    emitPurchaseEvent(PurchaseStage.PENDING_LOGIN_SYNC, productId)
                }
                // Reached only when every step above succeeded.
                purchaseResult.value = true
                purchaseActivated.value = true
                DebugLogger.log("PURCHASE", "◀︎ kích hoạt local xong → purchaseResult=true ${getDebugTag()}")
            } catch (e: Exception) {
                // Kích hoạt local lỗi → purchaseResult=false.
                DebugLogger.log("PURCHASE", "✗ kích hoạt local lỗi ${productId.productId}: ${e.message} ${getDebugTag()}")
                // The message falls back to empty text when the exception has none, and
                // responseCode stays null because no billing response is involved.
                pendingPurchaseFlow = PurchaseErrorInfo(
                    errorType = "activation_failed",
                    responseCode = null,
                    message = e.message ?: "",
                    userId = getUserIdString()
                )
                logDebugMessage("ACTIVATE: product=${productId.productId}, exception=${e.message}")
                emitPurchaseEvent(PurchaseStage.ACTIVATE_FAILED, productId, e.message)
                // Gỡ token khỏi bộ đã xử lý.
                processedPurchaseTokens.remove(productId.purchaseToken)
                purchaseResult.value = false
            } finally {
                // Runs on every exit, success or caught failure, so isPurchasing never stays true
                // after activation.
                isPurchasing.value = false
            }
        }
    }

    private suspend fun sync() {
        with(viewModel) {
            // If the product list is null or has no match, the currency becomes empty and the
            // price becomes 0.
            val markProduct =
                availableProducts.value?.firstOrNull { it.productId == productId.productId }
            giftSheetStore.prepare(
                orderId = productId.orderId,
                productId = productId.productId,
                priceCurrencyCode = markProduct?.priceCurrencyCode ?: "",
                voucher = appliedVoucherLive.value?.code ?: "",
                priceMicros = markProduct?.priceAmountMicros ?: 0L,
            )
            // Discount marking is best-effort: ordinary failures are only logged, so
            // acknowledgement below still runs.
            try {
                val markDiscount = featureFlagsBillingSession.markIfApplicable(productId.productId)
                if (markDiscount is MarkedDiscount) {
                    // A cleared sale posts a RefreshEvent on the default EventBus; the offer
                    // analytics event fires only when firesEvent is set.
                    if (markDiscount.saleCleared) EventBus.getDefault().post(RefreshEvent(11))
                    if (markDiscount.firesEvent) analytics.tracker.trackEventWithParams(
                        "bf_purchase_with_offer",
                        mapOf("product_id" to productId.productId, "discount" to markDiscount.discount),
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not swallowed by the general catch below.
                throw e
            } catch (e: Exception) {
                logDebugMessage("BF_MARK: product=${productId.productId}, exception=${e.message}")
            }
            // Already-acknowledged purchases skip acknowledgement entirely.
            if (!productId.isAcknowledged) {
                try {
                    val ackTok = productId.purchaseToken
                    // A false result is a failure without an exception; the stored error for the
                    // same token then supplies the detail and response code.
                    val owned = purchaseUseCase.acknowledge(ackTok)
                    if (!owned) {
                        val err = purchaseUseCase.getAcknowledgeError(ackTok)
                        // A null or blank debug message adds no suffix to the base text.
                        val detail = "acknowledge thất bại" + (err?.debugMessage?.takeIf { it.isNotBlank() }?.let { ": $it" } ?: "")
                        logDebugMessage("ACK: product=${productId.productId}, $detail (code=${err?.responseCode})")
                        // Acknowledge failures are reported but never stop the flow; the sync step
                        // still follows.
                        emitPurchaseEvent(PurchaseStage.ACK_FAILED, productId, detail, err?.responseCode)
                    }
                } catch (e: Exception) {
                    logDebugMessage("ACK: product=${productId.productId}, exception=${e.message}")
                    emitPurchaseEvent(PurchaseStage.ACK_FAILED, productId, e.message)
                }
            }
            // Gói chờ đồng bộ sau đăng nhập: dừng sau acknowledge, chưa đồng bộ server.
            if (purchaseToken) return
            // If this call throws, the failure is logged and the job returns without emitting
            // anything.
            val purchaseSynced = try {
                featureFlags.fetchRemoteConfig(productId.productId, productId.purchaseToken, productId.orderId)
            } catch (e: Exception) {
                logDebugMessage("SYNC: product=${productId.productId}, exception=${e.message}")
                return
            }
            try {
                DebugLogger.log("SYNC", "hậu-mua sync ${productId.productId} → $purchaseSynced ${getDebugTag()}")
                // Only a true result emits purchaseSyncedSignal; false is just logged.
                if (purchaseSynced) {
                    purchaseSyncedSignal.events.tryEmit(Unit)
                } else {
                    logDebugMessage("SYNC: product=${productId.productId}, sync lên server thất bại")
                }
            } catch (e: Exception) {
                logDebugMessage("SYNC: product=${productId.productId}, exception=${e.message}")
            }
        }
    }
}
