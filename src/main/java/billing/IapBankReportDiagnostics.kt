/*
 * Collects context for one IAP bank report: failing stage, product, plan, price, transaction and
 * QR details, retries, exception, and signed-in user.
 */
package billing

import app.coroutine.state.ProcessingException

data class IapBankReportDiagnostics(
    val stage: IapErrorType,
    val reason: String?,
    val productId: String,
    val plan: String,
    val autoActive: Boolean?,
    val priceInUnits: Long?,
    val transactionCode: String,
    val qrSource: String,
    val qrUrl: String,
    val retryCount: Int?,
    val exception: ProcessingException?,
    val errorMessage: String?,
    val signedIn: Boolean,
    val userId: String
)
