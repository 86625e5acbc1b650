package callbacks

/**
 * A callback R8 merged several roles into; written for the one the tree shows: a dialog's cancel
 * (back press or outside tap) reported by DialogCancelHandler.
 */
interface Callback {
    fun onCancelled()
}
