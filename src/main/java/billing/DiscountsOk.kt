/*
 * A RejectResult variant holding voucher discounts, a simulated flag, and an optional
 * RedemptionStatus.
 */
package billing

data class DiscountsOk(
    val discounts: List<VoucherDiscount>,
    val simulated: Boolean,
    val freeUnavailable: RedemptionStatus?
) : RejectResult() {
    /**
     * Prints as Ok(...) rather than the default DiscountsOk(...) label.
     */
    override fun toString(): String =
        "Ok(discounts=$discounts, simulated=$simulated, freeUnavailable=$freeUnavailable)"
}
