package requests

/**
 * A request to apply a voucher [code] to the upgrade packages. [redeem] asks to redeem a package the
 * voucher makes free instead of only showing the discounted prices; [silent] applies it without
 * reporting an invalid code to the user.
 */
data class VoucherRequest(
    val code: String,
    val redeem: Boolean,
    val silent: Boolean,
)
