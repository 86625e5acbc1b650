package app.billing

import app.coroutine.state.ApiResult
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.google.gson.Gson

/**
 * Holds the HTTP client; uploads purchase diagnostics as automatic reports.
 */
class VoucherNetworkHolder(
    private val networkClient: HttpClient
) {
    /**
     * Posts [signals] to the reports endpoint as an automatic payment report: a bank-transfer
     * flow is a bank_transfer_error, stage verify_ok a payment_ok, anything else a payment_error.
     */
    suspend fun uploadReceiptDiagnostics(signals: Map<String, String>): ApiResult<Any> {
        val type = when {
            signals["flow"] == "BANK_TRANSFER" -> "bank_transfer_error"
            signals["stage"] == "verify_ok" -> "payment_ok"
            else -> "payment_error"
        }
        val content = Gson().toJson(signals + mapOf("report_source" to "auto", "report_type" to type))
        val body = mapOf("project_code" to "hey_japan", "content" to content, "type" to type)
        return networkClient.send("reports", body, null, null, Any::class.java)
    }
}
