/*
 * VoucherService simulates the voucher check and redeem calls in test mode. checkVoucher and
 * redeemVoucher can first sleep for an injected delay. They then read a scenario name from
 * TestModeSettings. The scenario either applies real rules against the shared VoucherStore or
 * returns a canned outcome. The rule checks, tryRedeem, findVoucher's lookup and issueVoucher's
 * insert all lock on the store object itself. Check rejections come back as Success holding a
 * reason code. Redeem rejections come back as Failure with an HttpError whose body is a
 * Gson-serialized ErrorBody. Redemptions that succeed go through toActivation, which derives the
 * tier, the forever flag and the expiry from the product id.
 */
package voucher

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.keys.TestModeSettings
import app.provider.CurrentTimeSupplier
import billing.ProductIds
import billing.ProductMapping
import com.google.gson.Gson
import voucher.data.CheckResponse
import voucher.data.ErrorBody
import voucher.data.RedeemRequest
import voucher.data.RedeemResponse
import kotlinx.coroutines.delay
import app.auth3.RecheckDebugInfo
import app.auth3.RedeemScenario
import app.billing.model.VoucherPackageModel
import support.VoucherStore
import java.util.Calendar
import java.util.TimeZone

/**
 * In-memory voucher service backed by [VoucherStore].
 */
class VoucherService(
    private val settings: TestModeSettings,
    private val store: VoucherStore,
    private val accountIdProvider: () -> String?,
) {

    /**
     * This Gson instance is used only by errorResponse, to turn an ErrorBody into the HttpError
     * body text.
     */
    private val gson = Gson()

    /** Latency injected into checkVoucher (0 = no delay). */
    @Volatile var checkDelayMillis = 0L
    /** Latency injected into redeemVoucher (0 = no delay). */
    @Volatile var redeemDelayMillis = 0L

    /**
     * Apart from NETWORK_ERROR, every outcome here is a Success. A rejection is a CheckResponse
     * carrying a reason string and no packages.
     */
    suspend fun checkVoucher(rawCode: String): ApiResult<CheckResponse> {
        if (checkDelayMillis > 0) delay(checkDelayMillis)
        // The code is normalized so that " ab12 " and "AB12" look up the same rule key.
        val code = rawCode.trim().uppercase()
        val accountId = accountIdProvider()
        // takeIf turns an empty setting into null, so an empty selection is passed to mapByName
        // the same way as an unset one.
        val scenario = (settings.settings.getValue("test_mode_voucher_redeem_check_scenario") as? String)?.takeIf { it.isNotEmpty() }
        return when (RecheckDebugInfo.mapByName(scenario)) {
            RecheckDebugInfo.RULES -> {
                Success(
                    synchronized(store) {
                        // The checks run in a fixed order, and the first one that matches wins. A
                        // code that is both expired and already used reports "expired". With no
                        // account, the per-account check is skipped. With maxRedemptions 20 and 20
                        // active redemptions, the result is "exhausted".
                        when (val rule = store.getRule(code)) {
                            null -> errorBody(code, "not_found")
                            else -> {
                                // Both bounds are inclusive, because only now < startsAt or now >
                                // endsAt rejects. A check at exactly endsAt still passes.
                                val now = CurrentTimeSupplier.instance()
                                when {
                                    now < rule.startsAt -> errorBody(code, "not_started")
                                    now > rule.endsAt -> errorBody(code, "expired")
                                    accountId != null && store.listRedemptionsForCode(code).any { it.accountId == accountId } -> errorBody(code, "used_by_account")
                                    store.activeRedemptionCount(code) >= rule.maxRedemptions -> errorBody(code, "exhausted")
                                    else -> store.createOkResult(code, rule.packages)
                                }
                            }
                        }
                    },
                )
            }

            RecheckDebugInfo.NOT_FOUND -> Success(errorBody(code, "not_found"))
            RecheckDebugInfo.EXPIRED -> Success(errorBody(code, "expired"))
            RecheckDebugInfo.EARLY -> Success(errorBody(code, "not_started"))
            RecheckDebugInfo.RAN_OUT -> Success(errorBody(code, "exhausted"))
            RecheckDebugInfo.NETWORK_ERROR -> Failure(
                NoConnectionError(),
            )

            // The FREE scenarios create a rule for the code through issueVoucher, with a limit of
            // 20, and answer ok with the given packages.
            RecheckDebugInfo.FREE_FULL -> issueVoucher(code, FOREVER_PACKAGES)
            RecheckDebugInfo.FREE_12M -> issueVoucher(code, FOREVER_PACKAGES + "pre12months")
            RecheckDebugInfo.FREE_PLATINUM -> issueVoucher(code, setOf("platinum12months"))
            RecheckDebugInfo.ALREADY_USED -> {
                // Only a signed-in caller is told the code was used. An anonymous caller gets the
                // forever packages.
                if (accountId != null) Success(errorBody(code, "used_by_account"))
                else issueVoucher(code, FOREVER_PACKAGES)
            }
        }
    }

    suspend fun redeemVoucher(request: RedeemRequest): ApiResult<RedeemResponse> {
        if (redeemDelayMillis > 0) delay(redeemDelayMillis)
        // Without an account the call fails with 401 and a null reason before any scenario is
        // read. This still happens after the injected delay.
        val accountId = accountIdProvider()
            ?: return errorResponse(401, null)
        val code = request.code
        val packageKey = request.packageKey
        val scenario = (settings.settings.getValue("test_mode_voucher_redeem_redeem_scenario") as? String)?.takeIf { it.isNotEmpty() }
        return when (RedeemScenario.mapByName(scenario)) {
            RedeemScenario.RULES -> {
                // Only tryRedeem runs under the lock. A resent Activated result is reported with
                // status "already_activated". A Rejected result supplies both the HTTP status and
                // the error code.
                when (val result = synchronized(store) { store.tryRedeem(code, packageKey, accountId) }) {
                    is Activated -> Success(toActivation(result.redemption, result.resent))
                    is Rejected -> errorResponse(result.httpCode, result.errorCode)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // This path reports a fresh activation every time, even if getOrCreateRecord returned
            // an existing record.
            RedeemScenario.SUCCESS -> Success(toActivation(store.getOrCreateRecord(code, packageKey, accountId), alreadyActivated = false))
            RedeemScenario.RAN_OUT -> errorResponse(409, "VOUCHER_EXHAUSTED")
            RedeemScenario.ALREADY_USED -> errorResponse(409, "VOUCHER_USED_BY_ACCOUNT")
            RedeemScenario.EXPIRED -> errorResponse(410, "VOUCHER_EXPIRED")
            RedeemScenario.ALREADY_OWNED -> errorResponse(409, "VOUCHER_ALREADY_OWNED")
            RedeemScenario.NETWORK_ERROR -> Failure(NoConnectionError())
            // The redemption is stored even though the caller receives a TimeoutError. The store
            // therefore already holds the record when the client sees a failure.
            RedeemScenario.TIMEOUT_SUCCESS -> {
                store.getOrCreateRecord(
                    code,
                    packageKey,
                    accountId
                )
                Failure(
                    TimeoutError(false)
                )
            }

            // This path uses status 400 with a null reason. The body is still the serialized
            // ErrorBody.
            RedeemScenario.INTERNAL_ERROR -> errorResponse(
                400,
                null
            )

            // Unlike errorResponse(401, null), this HttpError carries a null body instead of the
            // JSON text.
            RedeemScenario.AUTH_UNAUTHORIZED -> Failure(
                HttpError(
                    401,
                    null
                )
            )
        }
    }

    /**
     * Test mode: the packages of the rule stored for [rawCode], each at a full (100) discount;
     * null when no rule is stored. Codes are matched trimmed and upper-cased, as in checkVoucher.
     */
    fun findVoucher(rawCode: String): List<VoucherPackageModel>? =
        synchronized(store) { store.getRule(rawCode.trim().uppercase()) }?.packages?.map { VoucherPackageModel(it, 100) }

    /** Test mode: the test server forgets the vouchers redeemed so far. */
    fun clearRedemptions() = store.clearRedemptions()

    /** The redeem-check scenario picked in test mode; RULES when none is set. */
    fun getRedeemCheckScenario(): RecheckDebugInfo =
        RecheckDebugInfo.mapByName((settings.settings.getValue("test_mode_voucher_redeem_check_scenario") as? String)?.takeIf { it.isNotEmpty() })

    // --- Helpers ---

    private fun errorResponse(statusCode: Int, reason: String?): Failure {
        val body = ErrorBody(statusCode, reason)
        val bodyJson = gson.toJson(body)
        return Failure(HttpError(statusCode, bodyJson))
    }

    /**
     * The reason goes into CheckResponse's first argument and the normalized code into its second.
     */
    private fun errorBody(code: String, reason: String): CheckResponse =
        CheckResponse(reason, code, emptyList())

    private fun issueVoucher(code: String, packageKey: Set<String>): Success<CheckResponse> {
        // The rule is built outside the lock, and only the insert into store.rules is
        // synchronized.
        val rule = store.createPackageRecord(20, packageKey)
        synchronized(store) {
            // putIfAbsent keeps the first rule stored for a code. A later FREE scenario with other
            // packages leaves that rule in place, although its response still lists the new
            // packages.
            store.rules.putIfAbsent(code, rule)
        }
        return Success(store.createOkResult(code, packageKey))
    }

    companion object {
        val FOREVER_PACKAGES = setOf("preforevermonths")
        /**
         * The regex captures the first run of digits before an "m". For "pre12months" it yields
         * 12. For "preforevermonths" it finds nothing.
         */
        private val MONTHS_REGEX = Regex("(\\d+)m")
        /**
         * The product id falls back to the raw package key when ProductMapping has no entry.
         * validUntil is null for forever products, and also when no month count is found.
         * Otherwise, that many calendar months are added to redeemedAt in UTC, not fixed-length
         * blocks of days.
         */
        private fun toActivation(r: Redemption, alreadyActivated: Boolean): RedeemResponse {
            val productId = ProductMapping.toProductId(r.packageKey) ?: r.packageKey
            val isForever = ProductIds.isForeverProduct(productId)
            val months = MONTHS_REGEX.find(productId)
                ?.groupValues?.get(1)?.toIntOrNull()
            // Any product that ProductIds does not flag as platinum is reported with the tier
            // "premium".
            val voucherType = if (ProductIds.isPlatinumProduct(productId)) "platinum" else "premium"
            val expiresAt = if (isForever) null else months?.let {
                Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    timeInMillis = r.redeemedAt
                    add(Calendar.MONTH, it)
                }.timeInMillis
            }
            return RedeemResponse(
                status = if (alreadyActivated) "already_activated" else "activated",
                voucherCode = r.code,
                packageKey = r.packageKey,
                tier = voucherType,
                productId = productId,
                forever = isForever,
                startDate = r.redeemedAt,
                validUntil = expiresAt,
            )
        }
    }
}
