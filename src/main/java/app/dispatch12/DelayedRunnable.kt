package app.dispatch12

import app.iap.bank.IapBankTransferBottomSheet

// Deferred task: [kind] selects which action runs with [first] and [second].
class DelayedRunnable(val kind: Int, val first: Any, val second: Any) : Runnable {

    override fun run() {
        // kinds 0-22, 24-28 and the else branch (library roles R8 merged in) moved to
        // app.dispatch12.DelayedRunnableLibraryRoles (nothing creates them).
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
