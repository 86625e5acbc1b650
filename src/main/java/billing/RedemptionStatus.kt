package billing

/**
 * Why a voucher code was rejected.
 */
enum class RedemptionStatus {
    NOT_FOUND,
    EXHAUSTED,
    EXPIRED,
    NOT_STARTED,
    USED_BY_ACCOUNT,
}
