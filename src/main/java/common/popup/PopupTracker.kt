package common.popup

/**
 * How many app popups are open right now. A popup adds one to [openCount] when it shows and takes
 * one away when it is dismissed; screens that must not put a prompt over one ask [isShowing].
 */
object PopupTracker {

    @Volatile
    @JvmField
    var openCount: Int = 0

    fun isShowing(): Boolean = openCount > 0
}
