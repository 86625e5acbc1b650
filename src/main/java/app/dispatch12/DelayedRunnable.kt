package app.dispatch12

import app.iap.bank.IapBankTransferBottomSheet

// Deferred task: [kind] selects which action runs with [first] and [second].
class DelayedRunnable(val kind: Int, val first: Any, val second: Any) : Runnable {

    override fun run() {
        // Library roles that R8 merged into this class are left to their libraries; no app code
        // reaches them: Yandex Ads and AppMetrica internals, InMobi's banner and consent helpers,
        // Unity Ads' store callback, Facebook's codeless indexing (text input tracking, view
        // index timer and upload, event logging), an ad SDK's event retry queue, Datatransport's
        // JobInfoSchedulerService.jobFinished and Room's serial TransactionExecutor step.
        when (kind) {
            23 -> {
                val sheet = first as IapBankTransferBottomSheet
                val data = second as String
                // The QR image is reloaded only while the binding exists and the url still equals
                // the latest one, so a retry for an older url is dropped.
                if (sheet._binding != null && data == sheet.lastCopiedText) {
                    sheet.loadQrImage(data)
                }
            }
        }
    }
}
