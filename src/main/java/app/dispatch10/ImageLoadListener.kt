package app.dispatch10

import android.graphics.drawable.Drawable
import billing.IapErrorType
import app.dispatch12.DelayedRunnable
import app.iap.bank.IapBankTransferBottomSheet
import app.iap.bank.SheetLauncher
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Retries loading the QR image on the bank transfer sheet. [first] is the sheet and [second] the
 * QR text the image was requested for. (The merged class's kind 0, Firebase In-App Messaging's own
 * image logging, belongs to that library and has no caller in the app.)
 */
class ImageLoadListener(val kind: Int, val first: Any?, val second: Any?) : RequestListener<Drawable> {

    override fun onLoadFailed(
        error: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        val sheet = first as IapBankTransferBottomSheet
        val text = second as String
        val message = error?.message
        // Failures for a text other than the most recently copied one are ignored.
        if (text == sheet.lastCopiedText) {
            // pendingLoads indexes the delay table. Once it runs past the end, retries
            // stop, the spinner hides and the failure is logged.
            val backoff = SheetLauncher.RETRY_DELAYS_MS.getOrNull(sheet.pendingLoads)
            if (backoff == null) {
                sheet.setProgressVisible(false)
                sheet.viewModel.logAnalyticsEvent(
                    eventType = IapErrorType.QR_IMAGE_FAILED,
                    productId = sheet.selectedPlan?.productId.orEmpty(),
                    qrcodeUrl = text,
                    errorMessage = message,
                )
            } else {
                // The count is incremented before posting, so the next failure reads the
                // next delay.
                sheet.pendingLoads++
                val h = sheet.binding!!
                h.shareButton.postDelayed(DelayedRunnable(23, sheet, text), backoff)
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        (first as IapBankTransferBottomSheet).setProgressVisible(false)
        return false
    }
}
