package analytics

/**
 * Hand-off between the app and the notebook home when the user comes back to it: while the home
 * is resumed it holds [listener] (cleared in onPause); a return that finds no listener sets
 * [pendingReload], which the home consumes on its next resume.
 */
object AppReturnEvents {

    @JvmField
    var listener: (() -> Unit)? = null

    @JvmField
    var pendingReload: Boolean = false
}
