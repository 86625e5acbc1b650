/*
 * Sends purchase and bank-transfer diagnostic signals to the remote data source after filtering
 * out repeats. Purchase verify stages that carry a token are deduplicated through a persisted
 * per-token marker. Every other purchase stage, and all bank stages, go through
 * tryAcquireThrottle, whose in-memory map of last report times is shared by both report methods.
 * Each upload is limited to five seconds, and any Exception, including the timeout, ends in an
 * empty catch.
 */
package app.purchase

import app.billing.IapLocalDataSource
import app.billing.VoucherNetworkHolder
import app.coroutine.state.HttpError
import app.util6.DataStore
import billing.IapBankReportDiagnostics
import billing.IapPurchaseDiagnostics
import billing.PurchaseStage
import billing.repository.IapReportRepository
import com.belmevex.heyjapan.BuildConfig
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withTimeout

/**
 * Reports purchase/bank-transfer diagnostics and prevents duplicates using:
 * - Persisted markers (SharedPreferences) for verify stages
 * - In-memory time-based throttle for other stages
 *
 * Exceptions while reporting are swallowed.
 */
class PurchaseEventTracker(
    private val remoteDataSource: VoucherNetworkHolder,
    private val localDataSource: IapLocalDataSource,
) : IapReportRepository {

    /**
     * Time source for the throttle, in epoch milliseconds.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Holds the last accepted report time for each signature, only in memory, so all windows
     * restart when this object is recreated. Purchase and bank keys use the same "stage
     * label|product id" format, so an equal pair shares one window.
     */
    private val lastReported = ConcurrentHashMap<String, Long>()

    override suspend fun reportPurchaseDiagnostics(diag: IapPurchaseDiagnostics) {
        try {
            if (shouldReportPurchase(diag)) {
                // After 5 s, withTimeout throws TimeoutCancellationException, which the Exception
                // catch below absorbs.
                withTimeout(5000L) {
                    val signals = mapOf(
                        "stage" to diag.stage.label,
                        "product_id" to diag.productId,
                    )
                    remoteDataSource.uploadReceiptDiagnostics(signals)
                }
            }
        } catch (e: Exception) {
            // Reporting is best-effort
        }
    }

    override suspend fun reportBankDiagnostics(diag: IapBankReportDiagnostics) {
        try {
            // Bank reports are limited to one per stage label and product id every 30 s, and no
            // marker is persisted.
            if (tryAcquireThrottle(30_000L, "${diag.stage.label}|${diag.productId}")) {
                withTimeout(5000L) {
                    // The detail string repeats the top-level fields and adds the app version and
                    // a timestamp. A null exception gives the text "null" as its class name.
                    val signals = mapOf(
                        "flow" to "BANK_TRANSFER",
                        "stage" to diag.stage.label,
                        "product_name" to diag.plan,
                        "product_id" to diag.productId,
                        "amount" to diag.priceInUnits.toString(),
                        "exception_type" to DataStore.errorTypeName(diag.exception),
                        "detail" to buildDetail(
                            "app_version_name"            to BuildConfig.VERSION_NAME,
                            "app_version_code"           to BuildConfig.VERSION_CODE.toString(),
                            "flow"                       to "BANK_TRANSFER",
                            "stage"                      to diag.stage.label,
                            "product_name"                    to diag.plan,
                            "product_id"                to diag.productId,
                            "amount"                       to diag.priceInUnits.toString(),
                            "exception"              to diag.exception?.javaClass?.name.toString(),
                            "exception_message" to "tracker_${DataStore.errorTypeName(diag.exception)}",
                            "timestamp"                   to System.currentTimeMillis().toString(),
                        )
                    )
                    remoteDataSource.uploadReceiptDiagnostics(signals)
                }
            }
        } catch (e: Exception) {
            // Reporting is best-effort
        }
    }

    // ── Purchase-specific logic ────────────────────────────────────────────────

    /**
     * Decide whether to report a purchase event:
     * - Verify stages with a purchase token: once per stage label and token per device
     * - Other stages: throttle by signature with a time window
     */
    private fun shouldReportPurchase(diag: IapPurchaseDiagnostics): Boolean {
        val stageName = diag.stage.label
        val token = diag.purchaseToken

        // Verify stages: check the persisted marker, then store it
        if (diag.stage in VERIFY_STAGES && token.isNotEmpty()) {
            // For VERIFY_FAILED the key gets the error type, plus the code for an HttpError, so a
            // 404 becomes <label>:<type>:404 and a later 500 for the same token counts as a new
            // event. The other verify stages use the bare label.
            val eventKey = buildString {
                append(stageName)
                if (diag.stage == PurchaseStage.VERIFY_FAILED) {
                    append(":")
                    val ex = diag.exception
                    append(
                        when {
                            ex == null -> "unknown"
                            ex is HttpError -> "${DataStore.errorTypeName(ex)}:${ex.code}"
                            else -> DataStore.errorTypeName(ex)
                        }
                    )
                }
            }
            // A marker already recorded for this key and token suppresses the report.
            return if (localDataSource.hasReportedEvent(eventKey, token)) {
                false
            } else {
                // This branch is only entered with a non-empty token, so stored is true here. The
                // marker is written under iap_reported_event_<key>_<token>, and the method returns
                // true.
                val stored = token.isNotEmpty().apply {
                    localDataSource.sharedPreferences.edit().putBoolean("iap_reported_event_${eventKey}_${token}", true).apply()
                }
                token.isEmpty() || stored
            }
        }

        // Other stages: 5s window for RESTORE_EMPTY, 30s otherwise
        val window = if (diag.stage == PurchaseStage.RESTORE_EMPTY) 5_000L else 30_000L
        // Keying by product id as well as stage lets different products throttle separately.
        val key = "$stageName|${diag.productId}"
        return tryAcquireThrottle(window, key)
    }

    /**
     * Joins pairs as "k1=v1; k2=v2".
     */
    private fun buildDetail(vararg pairs: Pair<String, String>): String = pairs.joinToString("; ") { "${it.first}=${it.second}" }

    private companion object {
        /**
         * These stages get the persisted once-per-token rule only when a token is present; without
         * one they fall back to the time throttle.
         */
        val VERIFY_STAGES = setOf(
            PurchaseStage.VERIFY_OK,
            PurchaseStage.PENDING_LOGIN_SYNC,
            PurchaseStage.VERIFY_FAILED,
        )
    }

    // ── Throttle helper ────────────────────────────────────────────────────────

    private fun tryAcquireThrottle(windowMs: Long, signature: String): Boolean {
        // Accepts and records now when the signature is new or its last accepted time is at least
        // windowMs old. For example, with a window of 30000 and a last time of 1000, now=20000
        // gives 19000 < 30000 and returns false. Now=31000 returns true and stores 31000. A
        // rejected call leaves the stored time unchanged, so the window counts from the last
        // accepted report.
        val now = clock()
        val last = lastReported[signature]
        if (last == null || now - last >= windowMs) {
            lastReported[signature] = now
            return true
        }
        return false
    }
}
