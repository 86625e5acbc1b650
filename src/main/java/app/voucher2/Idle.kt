package app.voucher2

/** No voucher flow is running and no dialog is shown. */
object Idle : ActivationState() {
    override fun toString(): String = "Idle"
}
