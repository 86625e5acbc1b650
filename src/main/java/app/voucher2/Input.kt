package app.voucher2

/** A redeem request waits for the user to sign in before it is replayed. */
object Input : ActivationState() {
    override fun toString(): String = "Input"
}
