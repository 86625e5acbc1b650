/*
 * Sends one bank diagnostics report through the view model's reportRepository. The report combines
 * the constructor's fields with view-model state read at send time, and any Exception from the
 * call is discarded.
 */
package app.premium

import app.coroutine.state.ProcessingException
import billing.FrameTier
import billing.IapBankReportDiagnostics
import billing.IapErrorType

// Gửi báo cáo chẩn đoán; lỗi bị bỏ qua.
class SyncPurchaseOfferJob(
    val viewModel: IapViewModel,
    val errorType: IapErrorType,
    val error: String,
    val origin: String,
    val status: Long?,
    val message: String,
    val userId: String,
    val bankCode: String,
    val addDays: Int?,
    val expiryState: ProcessingException,
    val slot: String,
) {
    suspend fun run() {
        with(viewModel) {
            try {
                // The plan name falls back to PREMIUM when no plan is selected and is lowercased.
                // autoActive is null when no voucher event is set. Sign-in status and the current
                // user id are read now, alongside the userId passed in.
                reportRepository.reportBankDiagnostics(
                    IapBankReportDiagnostics(
                        errorType,
                        error,
                        origin,
                        (selectedPlanState.value ?: FrameTier.PREMIUM).name.lowercase(),
                        voucherEventLiveAlias.value?.autoActive,
                        status,
                        message,
                        userId,
                        bankCode,
                        addDays,
                        expiryState,
                        slot,
                        iapConfigRepository.isSignedIn(),
                        getUserIdString(),
                    ),
                )
            } catch (e: Exception) {
            }
        }
    }
}
