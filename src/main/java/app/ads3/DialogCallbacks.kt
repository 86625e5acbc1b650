package app.ads3

/**
 * The three outcomes of a promo dialog: accepted, cancelled (back or outside tap) and dismissed.
 * Each runs its own action.
 */
class DialogCallbacks(
    private val accept: () -> Any?,
    private val cancel: () -> Any?,
    private val dismiss: () -> Any?,
) {
    /** Set by the first cancel, so the cancel action runs at most once (DialogCancelHandler). */
    @JvmField
    var invoked = false

    fun onAccept() {
        accept()
    }

    fun onCancel() {
        cancel()
    }

    fun onDismiss() {
        dismiss()
    }
}
