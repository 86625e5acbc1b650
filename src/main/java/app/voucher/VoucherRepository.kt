package app.voucher

import app.auth3.ActivationFailure
import app.auth3.Activated
import app.auth3.FailureKind
import app.auth3.NetworkFailure
import app.auth3.SessionExpired
import app.auth3.VoucherActivationRequest
import app.auth3.Rejected as ActivationRejected
import billing.DiscountsOk
import billing.NoDiscount
import billing.Rejected
import app.billing.SaleInfoRepository
import billing.VoucherDiscount
import billing.RedemptionStatus
import billing.RejectResult
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import billing.repository.IapReportRepository
import app.analytics.AnalyticsTracker
import app.keys.TestModeSettings
import voucher.data.ErrorBody
import voucher.data.RedeemRequest
import com.google.gson.Gson
import voucher.data.CheckResponse
import voucher.data.RedeemResponse
import voucher.VoucherApi
import voucher.VoucherRedeemedStore
import voucher.VoucherService

/**
 * Checks and activates vouchers: in test mode against the test service ([VoucherService]),
 * otherwise against the production API ([VoucherApi]).
 */
class VoucherRepository internal constructor(
    private val voucherApi: VoucherApi,
    private val activationApi: VoucherService,
    private val accountStore: TestModeSettings,
    private val deviceApi: VoucherRedeemedStore,
    private val cacheStore: IapReportRepository,
    private val configRepository: SaleInfoRepository,
    private val analytics: AnalyticsTracker,
) {

    /** Looks up the voucher [code]: the discounted packages, or why it was rejected. */
    internal suspend fun checkVoucher(code: String): RejectResult {
        // Selects the test or production service and is passed on in the results.
        val isTest = isTestModeEnabled(accountStore)
        // Outside test mode vouchers are only looked up while the IAP config shows them.
        if (configRepository.getIapConfig().showVoucher != true && !isTest) {
            return Rejected(RedemptionStatus.NOT_FOUND)
        }
        // Normalizes the code so lookups ignore case and surrounding spaces: " ab12 " becomes
        // "AB12".
        val code = code.trim().uppercase()
        return when (val result = (if (isTest) activationApi.checkVoucher(code) else checkWithServer(code))) {
            is Success -> when (result.data.status) {
                "ok" -> {
                    // Packages without a name are skipped; no named package means the voucher is not usable.
                    val names = result.data.packages.orEmpty().mapNotNull { it.name?.trim()?.takeIf(String::isNotEmpty) }
                    // Gives each named package one discount with the fixed value 100.
                    val pkgWords = names.map { VoucherDiscount(it, 100, it) }
                    // Rejected when every package was unnamed or blank, or the list was absent.
                    if (pkgWords.isEmpty()) Rejected(RedemptionStatus.NOT_FOUND)
                    else DiscountsOk(pkgWords, isTest, null)
                }
                "exhausted" -> Rejected(RedemptionStatus.EXHAUSTED)
                "expired" -> Rejected(RedemptionStatus.EXPIRED)
                "not_started" -> Rejected(RedemptionStatus.NOT_STARTED)
                "used_by_account" -> Rejected(RedemptionStatus.USED_BY_ACCOUNT)
                else -> Rejected(RedemptionStatus.NOT_FOUND)
            }
            is Failure -> if (!result.error.isTransient) {
                // A non-transient failure is reported as an unknown voucher. Only transient ones
                // fall back to full price.
                Rejected(RedemptionStatus.NOT_FOUND)
            } else {
                NoDiscount // no preview — the user pays full price
            }
            is IdleState -> NoDiscount
        }
    }

    /** Activates the voucher [code] for [packageKey]; [accountId] is sent only when not blank. */
    internal suspend fun activateVoucher(code: String, packageKey: String, accountId: String?): VoucherActivationRequest {
        // Normalizes the code the same way as checkVoucher. A blank or all-space accountId is sent
        // as null.
        val request = RedeemRequest(
            code = code.trim().uppercase(),
            packageKey = packageKey,
            accountId = accountId?.trim()?.takeIf { it.isNotEmpty() },
        )
        val isTest = isTestModeEnabled(accountStore)
        // "already_activated" also counts as success and is flagged in Activated. Failure reasons
        // are HTTP codes, except 200 for an unknown status, 1 for a generic error and 3 for idle.
        return when (val result = if (isTest) activationApi.redeemVoucher(request) else redeemWithServer(request)) {
            is Success -> when (result.data.status) {
                "activated", "already_activated" ->
                    Activated(VoucherMapper.toVoucherResult(result.data, request.code, request.packageKey), result.data.status == "already_activated", isTest)
                else -> ActivationFailure(
                    reason = 200,
                    detail = "status=${result.data.status}",
                    isTest = isTest,
                )
            }
            is Failure -> when (val error = result.error) {
                is HttpError -> when (error.code) {
                    // The flag here comes from the status code, not from test mode: 401 and 403
                    // report false, and 406 reports true.
                    401, 403 -> SessionExpired(false)
                    406 -> SessionExpired(true)
                    in 500..599 -> NetworkFailure(FailureKind.SERVER, isTest, error.code)
                    // Other codes: a known voucher error code in the body is a rejection, anything else a failure.
                    else -> {
                        // A blank body, unparsable JSON or a missing code field leaves errorCode
                        // null. Parse exceptions are swallowed.
                        val errorCode = error.errorBody?.takeIf { !it.isBlank() }?.let {
                            try {
                                Gson().fromJson(it, ErrorBody::class.java)?.code
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // An unknown or null code becomes a failure with the HTTP code as its
                        // reason, for example detail "code=null".
                        VoucherMapper.ERROR_CODES[errorCode]?.let(::ActivationRejected)
                            ?: ActivationFailure(reason = error.code, detail = "code=$errorCode", isTest = isTest)
                    }
                }
                is TimeoutError -> NetworkFailure(FailureKind.TIMEOUT, isTest, null)
                is NoConnectionError, is NetworkError ->
                    NetworkFailure(FailureKind.OFFLINE, isTest, null)
                is GenericError -> ActivationFailure(reason = 1, detail = error.reason, isTest = isTest)
                else -> throw NoWhenBranchMatchedException()
            }
            is IdleState -> ActivationFailure(reason = 3, detail = null, isTest = isTest)
        }
    }

    /**
     * Whether the user already holds the plan of [productId]: a Platinum product needs Platinum
     * (premium level 2 of the sale data), any other one a subscription (level 1 or more).
     */
    internal fun isProductOwned(productId: String): Boolean {
        val level = configRepository.getSaleData().premiumStatus
        return if (billing.ProductIds.isPlatinumProduct(productId)) level >= 2 else level >= 1
    }

    /** [VoucherApi.checkVoucher] of the production API, typed as its reply parses. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun checkWithServer(code: String): ApiResult<CheckResponse> =
        voucherApi.checkVoucher(code) as ApiResult<CheckResponse>

    /** [VoucherApi.redeemVoucher] of the production API, typed as its reply parses. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun redeemWithServer(request: RedeemRequest): ApiResult<RedeemResponse> =
        voucherApi.redeemVoucher(request) as ApiResult<RedeemResponse>

}

/** Vouchers go to the test voucher service while test mode and its voucher simulation are on. */
private fun isTestModeEnabled(settings: TestModeSettings): Boolean =
    settings.isTestModeActive() && settings.settings.getValue("test_mode_voucher_redeem_sim") == true

/** A failure that may pass on retry: no connection, a timeout, a network error or a server error. */
private val ProcessingException.isTransient: Boolean
    get() = this is NoConnectionError || this is TimeoutError || this is NetworkError ||
        (this is HttpError && code in 500..599)
