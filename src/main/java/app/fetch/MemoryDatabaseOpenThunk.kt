package app.fetch

/**
 * Moved from [ThunkDispatcher] the last (else) kind (nothing in the tree creates it): calls c(":memory:") on an A2.m (an in-memory database open).
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class MemoryDatabaseOpenThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            (target as A2.m).c(":memory:")
}
