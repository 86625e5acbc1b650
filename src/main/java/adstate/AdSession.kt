package adstate

/** Whether an ad is showing now, or asked for and not yet shown. */
class AdSession {
    @Volatile
    @JvmField
    var isShowing: Boolean = false

    @Volatile
    @JvmField
    var isPending: Boolean = false
}
