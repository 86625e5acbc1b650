package eventcleanup

/**
 * The screen that shows event popups one at a time. An event asks [isAvailable] before it shows
 * its popup, reports how the request ended with [report], and closes its popup with [dismiss].
 */
interface PopupHost {
    /** Whether a popup may be shown now. */
    fun isAvailable(): Boolean

    /** How the popup request ended. */
    fun report(result: PopupResult)

    /** Closes the popup this host is showing. */
    fun dismiss()
}
