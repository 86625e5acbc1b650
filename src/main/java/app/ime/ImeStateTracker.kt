package app.ime

/**
 * Remembers the last keyboard-visible flag a layout listener reported, so the listener
 * (app.dialog.GlobalLayoutAction, mode 0) calls back only when the flag changes. [data] is null
 * until the first report.
 */
class ImeStateTracker(@JvmField val kind: Int) {
    @JvmField var data: Any? = null
}
