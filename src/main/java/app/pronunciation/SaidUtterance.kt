/*
 * A result carrying plain recognized text, which the factory turns into SaidState.
 */
package app.pronunciation

data class SaidUtterance(
    val text: String,
) : ClickListener
