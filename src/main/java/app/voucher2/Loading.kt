package app.voucher2

/** The voucher's product and the user's ownership of it are being checked. */
object Loading : ActivationState() {
    override fun toString(): String = "Loading"
}
