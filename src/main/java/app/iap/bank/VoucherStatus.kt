package app.iap.bank

/** The outcome a voucher sheet shows under the input: applied, not valid, or a server error. */
enum class VoucherStatus {
    SUCCESS,
    INVALID,
    SERVER_ERROR,
}
