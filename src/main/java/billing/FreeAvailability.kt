package billing

/** Why a voucher code cannot be redeemed for free. */
enum class FreeAvailability {
    NOT_FOUND,
    NOT_STARTED,
    EXPIRED,
    EXHAUSTED,
    USED_BY_ACCOUNT,
}
