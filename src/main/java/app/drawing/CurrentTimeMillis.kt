/*
 * Wraps System.currentTimeMillis as a () -> Long function, with one shared instance.
 */
package app.drawing

class CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
    companion object {
        val CURRENT_TIME = CurrentTimeMillis()
    }
}
