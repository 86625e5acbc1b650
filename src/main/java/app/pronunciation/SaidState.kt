/*
 * A load state that shows recognized text; the factory builds it from SaidUtterance results.
 */
package app.pronunciation

data class SaidState(
    val text: String,
) : AbstractLoadState
