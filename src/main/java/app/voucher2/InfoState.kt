package app.voucher2

/**
 * An information message of the redeem flow: the redeem info dialog shows its title and description
 * (string resource ids).
 */
data class InfoState(val ui: VoucherRedeemInfoUi) : ActivationState()

/** Title and description string resources of an InfoState. */
data class VoucherRedeemInfoUi(val title: Int, val description: Int)
