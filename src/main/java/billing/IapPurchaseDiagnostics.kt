/*
 * Holds one snapshot of a purchase attempt at a given stage; only stage, productId and signedIn
 * must be given, and every other field falls back to an empty, zero, null or "none" default.
 */
package billing

import app.coroutine.state.ProcessingException

data class IapPurchaseDiagnostics(
    val stage: PurchaseStage,
    val orderId: String = "",
    val productId: String,
    val purchaseState: String = "",
    val purchaseTimeMillis: Long = 0L,
    val isAcknowledged: Boolean? = null,
    val purchaseToken: String = "",
    val exception: ProcessingException? = null,
    val errorMessage: String? = null,
    val billingResponseCode: Int? = null,
    val signedIn: Boolean,
    val userId: String = "",
    val loginRequired: Boolean? = null,
    val pendingSync: String = "none",
    val billingReady: Boolean? = null,
    val restoreCount: Int? = null,
    val productDetailsAgeMs: Long? = null
)
