package app.fetch

/**
 * Moved from [ThunkDispatcher] kind 0 (nothing in the tree creates it): runs the callback of a ComparatorFactory.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class ComparatorCallbackThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run { (target as ComparatorFactory).callback(); Unit }
}
