/*
 * Supplies the current wall-clock time in milliseconds as a function value.
 */
package app.provider

internal object CurrentTimeSupplier {
    val instance: () -> Long = System::currentTimeMillis
}
