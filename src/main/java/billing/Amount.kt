/*
 * Wraps an amount that is already formatted as text, as one kind of PriceText.
 */
package billing

data class Amount(val formattedAmount: String) : PriceText()
