/*
 * Report payload for one stage of a payment flow, recording purchase fields, billing and HTTP
 * error details, sign-in and sync state, and device context. Flags and counts are kept as nullable
 * strings rather than booleans or numbers.
 */
package app.report3


data class AutoPaymentEvent(
    val stage: String?,
    val orderId: String?,
    val productId: String?,
    val purchaseState: String?,
    val purchaseTime: String?,
    val acknowledged: String?,
    val purchaseToken: String?,
    val errorType: String?,
    val httpCode: String?,
    val billingResponseCode: String?,
    val errorMessage: String?,
    val errorBody: String?,
    val signedIn: String?,
    val userId: String?,
    val loginRequired: String?,
    val pendingSync: String?,
    val billingReady: String?,
    val restoreCount: String?,
    val os: String?,
    val device: String?,
    val appVersion: String?,
    val language: String?,
    val idDevice: String?,
    val email: String?
) : ParsedReport()
