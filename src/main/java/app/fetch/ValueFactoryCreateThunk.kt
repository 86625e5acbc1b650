package app.fetch

import factory.ValueFactory

/**
 * Moved from [ThunkDispatcher] kind 22 (nothing in the tree creates it): creates a value with a ValueFactory.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class ValueFactoryCreateThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            (target as ValueFactory).create()
}
