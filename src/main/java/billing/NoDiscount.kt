package billing

/** Voucher check outcome when no discount preview applies: the user pays the full price. */
object NoDiscount : RejectResult() {
    override fun toString(): String = "NoDiscount"
}
