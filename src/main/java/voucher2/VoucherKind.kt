package voucher2

/** Which voucher call the test-mode scenario sheet configures; passed by name under "kind". */
enum class VoucherKind {
    CHECK,
    REDEEM,
}
