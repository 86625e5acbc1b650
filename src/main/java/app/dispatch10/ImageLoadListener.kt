package app.dispatch10

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import Vg.D_2
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import android.graphics.drawable.Drawable
import billing.IapErrorType
import app.dispatch12.DelayedRunnable
import app.iap.bank.IapBankTransferBottomSheet
import app.iap.bank.SheetLauncher
import app.callback2.x_2
import com.google.firebase.inappmessaging.model.InAppMessage
import com.bumptech.glide.request.target.Target

/**
 * Kind 0 logs image downloads and maps their errors. Any other kind retries loading the QR image
 * on the bank transfer sheet.
 */
class ImageLoadListener(val kind: Int, val first: Any?, val second: Any?) : com.bumptech.glide.request.RequestListener {

    override fun a(error: x_2?, model: Any?, target: Target) {
        when (kind) {
            0 -> {
                val imageLoadingExceptionEnum = second as FirebaseInAppMessagingDisplayCallbacks?
                ViewState.log("Image Downloading  Error : ${error!!.message}:${error.cause}")
                val callback = first as InAppMessage?
                if (callback != null && imageLoadingExceptionEnum != null) {
                    // Decode failures map to an unsupported format. Every other failure maps to an
                    // unspecified render error.
                    if (error.localizedMessage.contains("Failed to decode")) {
                        (imageLoadingExceptionEnum as DisplayCallbacksImpl).b(D_2.IMAGE_UNSUPPORTED_FORMAT)
                    } else {
                        (imageLoadingExceptionEnum as DisplayCallbacksImpl).b(D_2.UNSPECIFIED_RENDER_ERROR)
                    }
                }
            }
            else -> {
                val sheet = first as IapBankTransferBottomSheet
                val text = second as String
                val message = error?.message
                // Failures for a text other than the most recently copied one are ignored.
                if (text == sheet.lastCopiedText) {
                    // pendingLoads indexes the delay table. Once it runs past the end, retries
                    // stop, the spinner hides and the failure is logged with the retry count.
                    val backoff = SheetLauncher.RETRY_DELAYS_MS.getOrNull(sheet.pendingLoads)
                    if (backoff == null) {
                        sheet.setProgressVisible(false)
                        sheet.viewModel.logAnalyticsEvent(
                            eventName = IapErrorType.QR_IMAGE_FAILED, 
                            title = sheet.selectedPlan?.productId.orEmpty(), 
                            originType = "url", 
                            originValue = text, 
                            retryCount = sheet.pendingLoads, 
                            errorMessage = message
                        )
                    } else {
                        // The count is incremented before posting, so the next failure reads the
                        // next delay.
                        sheet.pendingLoads++
                        val h = sheet.binding!!
                        h.shareButton.postDelayed(DelayedRunnable(23, sheet, text), backoff)
                    }
                }
            }
        }
    }

    override fun f(resource: Any?, model: Any?, target: Target, dataSource: Int) {
        when (kind) {
            0 -> {
                val resource = resource as Drawable?
                ViewState.log("Image Downloading  Success : $resource")
            }
            else -> {
                val resource = resource as Drawable?
                (first as IapBankTransferBottomSheet).setProgressVisible(false)
            }
        }
    }
}
