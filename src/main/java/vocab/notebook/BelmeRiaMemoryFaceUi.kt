/*
 * Immutable value pairing a primary string, an optional secondary string and a Japanese flag.
 */
package vocab.notebook

data class BelmeRiaMemoryFaceUi(
    val primary: String,
    val secondary: String?,
    val japanese: Boolean,
)
