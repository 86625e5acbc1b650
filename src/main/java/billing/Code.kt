/*
 * A PriceText variant that carries only a code string.
 */
package billing

data class Code(
    val code: String
) : PriceText()
