package app.auth3

/**
 * The outcome of activating a voucher (VoucherRepository.activateVoucher): [Activated], or why it
 * failed: [Rejected] by the server for a voucher reason, [SessionExpired], [NetworkFailure] or
 * another [ActivationFailure].
 */
abstract class AuthState

/** The outcome type as the voucher repository names it. */
typealias VoucherActivationRequest = AuthState

/**
 * The voucher was activated; [alreadyActivated] when this account had redeemed it before.
 * [isTest] tells that the test voucher service answered.
 */
data class Activated(
    val activation: VoucherActivation,
    val alreadyActivated: Boolean,
    val isTest: Boolean,
) : AuthState()

/**
 * A failure that is neither a voucher rejection nor a network problem: [reason] is the HTTP
 * status, 200 for an unknown status in a success reply, 1 for a generic error or 3 for no result;
 * [detail] says more for the log.
 */
data class ActivationFailure(
    val reason: Int,
    val detail: String?,
    val isTest: Boolean,
) : AuthState()

/** The request did not get through: [kind] says how; [httpCode] is set for a server error. */
data class NetworkFailure(
    val kind: FailureKind,
    val isTest: Boolean,
    val httpCode: Int?,
) : AuthState()

/** The redeem was given up before it reached the server (the voucher redeem view model's cancel). */
object AuthCancelled : AuthState() {
    override fun toString(): String = "AuthCancelled"
}

/** How a voucher request failed to get through. */
enum class FailureKind {
    OFFLINE,
    TIMEOUT,
    SERVER,
}

/** The plan a voucher grants. */
enum class PackageTier {
    PREMIUM,
    PLATINUM,
}

/**
 * An activated voucher: its [code], the [packageKey] and [productId] it was redeemed for, the
 * [tier] it grants, whether it is [forever], and its start and end (epoch millis; no end for a
 * forever voucher).
 */
data class VoucherActivation(
    val code: String,
    val packageKey: String,
    val tier: PackageTier,
    val forever: Boolean,
    val activatedAt: Long?,
    val productId: String?,
    val validUntil: Long?,
)
