package app.output

import java.io.Serializable

/**
 * A sink that prints one value at a time and returns itself, so calls chain. The constructor
 * argument is the variant the subclass was created for.
 */
abstract class Printer(@JvmField val variant: Int) {
    abstract fun withValue(value: Serializable?): Printer
}
