/*
 * Supplies the current wall-clock time in milliseconds as a function value.
 */
package app.purchase2

object CurrentTimeProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
