/*
 * Turns a numeric type into one of five click behaviours on the bank transfer bottom sheet:
 * retrying the virtual bill fetch, opening the price summary, sharing the QR image, closing the
 * sheet, or copying the discounted price. Every branch reads its state from the fragment passed
 * in, so an action only works while that fragment is attached and its binding and view model
 * exist. Sharing hands off to shareQrBitmap, which writes the bitmap on an IO coroutine and then
 * switches to the main thread to show a toast or launch the chooser.
 */
package app.iap.bank

import androidx.core.graphics.drawable.toBitmap
import android.os.Bundle
import android.widget.Toast
import com.belmevex.heyjapan.activity.BaseActivity
import app.callbacks3.ActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.NumberFormat

/**
 * The type is fixed at construction, so one instance stays bound to one button, and any value
 * outside 0 to 3 falls to the copy-price branch instead of failing.
 */
internal class BankTransferClickAction(
    private val fragment: IapBankTransferBottomSheet,
    private val type: Int
): ActionCallback {
    override fun execute() {
        when (type) {
            0 -> {
                // The event records the retry count as it stands before this fetch; the observer
                // resets the count to zero once a QR source arrives.
                fragment.analytics.tracker.trackEventWithParams(
                    "iap_bank_qr_retry_click", mapOf(
                    Pair("retry_count", fragment.retryCount)))
                fragment.fetchVirtualBill()
            }

            1 -> {
                val tracker = fragment.analytics.tracker
                // Missing arguments or a missing key give an empty product id, so the view event
                // is still sent.
                val productId = fragment.arguments?.getString("product_id") ?: ""
                tracker.trackEventWithParams(
                    "iap_order_summary_scr_view", mapOf(
                    Pair("product_id", productId)))
                val selectedPlan = fragment.selectedPlan
                // Without a selected plan only the view event fires and no summary opens.
                if (selectedPlan != null) {
                    // A missing voucher event means a bank discount of 0.
                    val bankDiscountPercent = fragment.viewModel.voucherEventLiveAlias.value?.bankDiscountPercent ?: 0
                    val voucherDiscount = fragment.viewModel.getVoucherDiscountInUnits(selectedPlan) ?: 0L
                    val fragmentManager = fragment.childFragmentManager
                    // Integer division drops the fraction, so 129,000,000,000 micros gives 129,000
                    // units and 1,990,000 micros gives 1.
                    val priceInUnits = selectedPlan.priceAmountMicros / 1000000
                    val currencyCode = selectedPlan.priceCurrencyCode
                    val discountPercent = selectedPlan.discountPercent
                    // Show the summary only once and only while the state can still change
                    if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("IapOrderSummaryBottomSheet") == null) {
                        val bottomSheet = PriceSummaryDialog()
                        val bundle = Bundle()
                        bundle.putLong("price_in_units", priceInUnits)
                        bundle.putString("currency_code", currencyCode)
                        bundle.putInt("discount_percent", discountPercent)
                        bundle.putInt("bank_discount_percent", bankDiscountPercent)
                        bundle.putLong("voucher_discount_in_units", voucherDiscount)
                        bottomSheet.arguments = bundle
                        // The tag matches the lookup above, so a second tap finds this sheet and
                        // opens nothing new.
                        bottomSheet.show(fragmentManager, "IapOrderSummaryBottomSheet")
                    }
                }
            }

            2 -> {
                fragment.context?.let { ctx ->
                    val drawable = fragment.binding.shareButton.drawable
                    // Any exception from toBitmap is treated the same as a missing drawable.
                    val bitmap = try {
                        drawable?.let { it.toBitmap() }
                    } catch (_: Exception) {
                        null
                    }

                    // This is the same string resource that shareQrBitmap shows when the image
                    // cannot be written.
                    if (bitmap == null) {
                        Toast.makeText(
                            ctx, 2131952842, Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val activity = ctx as BaseActivity
                        // PNG compression and the file write run off the main thread, and
                        // shareQrBitmap moves back to Main for its UI work.
                        CoroutineScope(Dispatchers.IO).launch {
                            shareQrBitmap(fragment, activity, bitmap)
                        }
                    }
                }
            }

            3 -> {
                fragment.analytics.tracker.trackEventWithParams("iap_bank_close_click", null)
                fragment.dismiss()
            }

            else -> {
                val currentPlans = fragment.plans
                // getOrNull keeps an out-of-range index from throwing; with no plan the copied
                // text is an empty string.
                val selectedPlan = currentPlans.getOrNull(fragment.selectedPlanIndex)
                val bankConfig = fragment.viewModel.voucherEventLiveAlias.value
                val discountPercent = bankConfig?.bankDiscountPercent ?: 0

                val price = selectedPlan?.let {
                    // Grouping follows the device's default locale, so a discounted price of 99000
                    // becomes 99,000 under an English locale.
                    NumberFormat.getNumberInstance().format(it.discountedPriceMicros(discountPercent))
                } ?: ""
                // The copy click is logged before the clipboard is written.
                fragment.logFieldCopyClick("price")
                fragment.copyToClipboard(price)
            }
        }
        return Unit
    }
}

/**
 * Shares the QR [bitmap] of [fragment]'s bank transfer as a PNG through the app's file provider;
 * a toast tells when the image could not be written.
 */
internal suspend fun shareQrBitmap(fragment: IapBankTransferBottomSheet, activity: BaseActivity, bitmap: android.graphics.Bitmap) {
    val uri = try {
        // mkdirs does nothing when the folder already exists, and the fixed file name means each
        // share overwrites the previous image.
        val dir = java.io.File(activity.cacheDir, "share").apply { mkdirs() }
        val file = java.io.File(dir, "bank_transfer_qr.png")
        // use closes the stream even when compress throws; PNG is lossless, so the quality value
        // of 100 has no effect.
        java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared as the package name plus .fileprovider;
        // otherwise getUriForFile throws and the catch turns that into a null uri.
        androidx.core.content.FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
    } catch (e: Exception) {
        null
    }
    // Toasts and startActivity need the main thread, while the caller runs this function on IO.
    kotlinx.coroutines.withContext(Dispatchers.Main) {
        if (uri == null) {
            Toast.makeText(activity, 2131952842, Toast.LENGTH_SHORT).show()
            return@withContext
        }
        // The share event is logged only after the image has been written and a uri obtained.
        fragment.analytics.tracker.trackEventWithParams("iap_bank_qr_share_click", null)
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(android.content.Intent.EXTRA_STREAM, uri)
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(android.content.Intent.createChooser(intent, null))
    }
}
