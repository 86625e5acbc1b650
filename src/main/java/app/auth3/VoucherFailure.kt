package app.auth3

/** Voucher redeem failures the server reports for a code. */
enum class VoucherFailure {
    NOT_FOUND,
    NOT_STARTED,
    EXPIRED,
    EXHAUSTED,
    USED_BY_ACCOUNT,
    ALREADY_OWNED,
    NOT_FREE,
    TOO_MANY_ATTEMPTS,
}
