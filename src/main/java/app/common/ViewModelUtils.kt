package app.common

/** Process-wide state that screens share without holding one another. */
object ViewModelUtils {
    /**
     * Set once the main screen's preview queue has nothing queued, claimed, visible or tagged; the
     * home spotlight may then attach without waiting out its tick limit.
     */
    @JvmField
    var isQueueIdle = false
}
