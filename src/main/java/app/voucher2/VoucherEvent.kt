package app.voucher2

/** One-shot outcome of the voucher flow for the screen to show. */
interface VoucherEvent

/** Toast with the given text; a null text only clears the entered code. */
data class ShowToast(val textRes: Int?) : VoucherEvent

/** Dialog with the given text. */
data class ShowDialog(val textRes: Int) : VoucherEvent

/** The confirm sheet has to be shown. */
object ConfirmPrompt : VoucherEvent {
    override fun toString(): String = "ConfirmPrompt"
}
