/*
 * Supplier that calls trackerComponent.build() again on each get.
 */
package app.ads3

import java.util.function.Supplier

class TrackerComponentSupplier(
    val trackerComponent: TrackerComponent
) : Supplier<Any?> {
    override fun get(): Any? = trackerComponent.build()
}
