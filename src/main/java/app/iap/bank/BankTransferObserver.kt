/*
 * Reacts to three observed values on the bank transfer sheet, chosen by type: the bank transfer
 * config fills the bank rows, support channels and guide; a loading flag switches to the loading
 * state; and a virtual bill, or null, sets the transfer code and QR image. The QR path prefers an
 * inline base64 image and falls back to loading the URL, logging a decode or missing-QR error when
 * neither gives an image. A null bill changes the screen only when auto activation is on and the
 * guest sync value is not true.
 */
package app.iap.bank

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import billing.BankTransferConfig
import billing.FrameTier
import billing.IapErrorType
import billing.IapVirtualBill

internal class BankTransferObserver(
    private val fragment: IapBankTransferBottomSheet,
    private val type: Int
): Function1<Any?, Any> {
    /**
     * p1 is cast to the type each branch expects, so an instance must observe only the source that
     * matches its type.
     */
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 ->  {
                val bankTransferConfig: BankTransferConfig = p1 as BankTransferConfig
                fragment.binding.bankInfoOne.value = bankTransferConfig.accountHolder
                fragment.binding.bankInfoThree.value = bankTransferConfig.bankName
                fragment.binding.bankInfoTwo.value = bankTransferConfig.accountNumber
                fragment.updateRemainingSlots()
                // The unchecked cast needs the config's support channels to hold string keys and
                // string values.
                fragment.binding.supportView.setSupportChannels(@Suppress("UNCHECKED_CAST") (bankTransferConfig.supportChannels as Map<String, String>))

                // Falls back to PREMIUM when no plan tier has been chosen yet.
                fragment.binding.transferGuideView.setTransferSteps(
                    fragment.viewModel.selectedPlanState.value ?: FrameTier.PREMIUM,
                    fragment.needsVirtualBill(bankTransferConfig)
                )
            }
            1 -> {
                // A false flag leaves the current state alone; the bill branch is what moves the
                // sheet to content or error.
                if (p1 as Boolean) fragment.showViewState(ViewState.LOADING)
            }
            else -> {
                // Update QR image when virtual bill is created
                val virtualBill = p1 as IapVirtualBill?

                val bankConfig = fragment.viewModel.voucherEventLiveAlias.value
                // A null config counts as not auto-active.
                val isAutoActive = bankConfig?.autoActive == true

                if (virtualBill != null) {
                    val transferCode = virtualBill.transactionCode
                    val qrcodeUrl = virtualBill.qrcodeUrl
                    val base64Qrcode = virtualBill.base64Qrcode

                    // The transfer code is set before any QR handling, so it appears even when no
                    // image can be shown.
                    fragment.binding.bankInfoFour.value = transferCode

                    // Keeps the text after a data-URI "base64," prefix, or the whole string
                    // without one, then applies WhitespacePatterns.WHITESPACE. An empty result becomes
                    // null, so no decode is tried.
                    val base64Data = base64Qrcode.substringAfter("base64,", base64Qrcode).replace(WhitespacePatterns.WHITESPACE, "")
                        .takeIf { it.isNotEmpty() }
                    // Base64.decode throws IllegalArgumentException on malformed input, and
                    // decodeByteArray returns null for bytes that are not an image, so both cases
                    // end as a null bitmap.
                    val qrBitmap: Bitmap? = base64Data?.let {
                        try {
                            val decodedBytes = Base64.decode(it, Base64.DEFAULT)
                            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }

                    // Uses the same normalisation as base64Data, so this is true exactly when
                    // base64Data is non-null.
                    val hasBase64 = base64Qrcode.substringAfter("base64,", base64Qrcode).replace(WhitespacePatterns.WHITESPACE, "")
                        .takeIf { it.isNotEmpty() } != null
                    val hasUrl = qrcodeUrl.isNotEmpty()

                    // Base64 present but undecodable gives QR_DECODE_FAILED; no base64 and an
                    // empty URL gives QR_MISSING; a decoded image, or a URL alone, logs nothing.
                    val reason = when {
                        hasBase64 && qrBitmap == null -> IapErrorType.QR_DECODE_FAILED
                        !hasBase64 && !hasUrl -> IapErrorType.QR_MISSING
                        else -> null
                    }

                    if (reason != null) {
                        // The bill's transaction code is logged as the transaction id, and the
                        // error message names which QR source was present.
                        fragment.viewModel.logAnalyticsEvent(
                            eventType = reason,
                            productId = fragment.selectedPlan?.productId ?: "",
                            transactionId = transferCode,
                            errorMessage = when {
                                hasBase64 -> "base64"
                                hasUrl -> "url"
                                else -> "none"
                            },
                            qrcodeUrl = qrcodeUrl
                        )
                    }

                    // The note and bank buttons appear whenever some QR source exists; bankButton
                    // gets the type 2 share action, which reads the drawable set on shareButton.
                    if (qrBitmap != null || qrcodeUrl.isNotEmpty()) {
                        fragment.binding.noteButton.visibility = View.VISIBLE
                        fragment.binding.bankButton.visibility = View.VISIBLE
                        fragment.binding.bankButton.applyStyle(BankTransferClickAction(fragment, 2))

                        if (qrBitmap != null) {
                            // Base64 decoded successfully - display immediately
                            fragment.lastCopiedText = ""
                            fragment.retryCount = 0
                            // The progress indicator is hidden only in this branch; the URL branch
                            // does not hide it here.
                            fragment.setProgressVisible(false)
                            fragment.binding.shareButton.setImageBitmap(qrBitmap)
                        } else {
                            // Fallback: load from the URL
                            fragment.lastCopiedText = qrcodeUrl
                            fragment.retryCount = 0
                            fragment.loadQrImage(qrcodeUrl)
                        }
                    } else {
                        fragment.binding.noteButton.visibility = View.GONE
                        fragment.binding.bankButton.visibility = View.GONE
                    }
                    // Content is shown even when neither QR source exists and both buttons are
                    // hidden.
                    fragment.showViewState(ViewState.CONTENT)
                } else if (isAutoActive && fragment.viewModel.guestSyncLiveAlias.value != true) {
                    val tier = fragment.viewModel.selectedPlanState.value
                        ?: FrameTier.PREMIUM
                    // Only PLATINUM gets the fallback of granting access, logging
                    // AUTO_ACTIVE_FALLBACK and showing bank info with guide steps built without a
                    // virtual bill; PREMIUM or any other tier goes to the error state.
                    if (tier == FrameTier.PLATINUM) {
                        fragment.hasPlatinumAccess = true
                        fragment.viewModel.logAnalyticsEvent(IapErrorType.AUTO_ACTIVE_FALLBACK, productId = fragment.selectedPlan?.productId ?: "")
                        fragment.binding.transferGuideView.setTransferSteps(tier, false)
                        fragment.showBankTransferInfo()
                        fragment.showViewState(ViewState.CONTENT)
                    } else {
                        fragment.showViewState(ViewState.ERROR)
                    }
                }
            }
        }
        return Unit
    }
}
