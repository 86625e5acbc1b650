package app.auth3

/** Voucher redeem failures the server reports for a code. */
enum class VoucherFailure {
    NOT_FOUND,
    NOT_STARTED,
    EXPIRED,
    EXHAUSTED,
    USED_BY_ACCOUNT,
}
