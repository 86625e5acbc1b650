/*
 * Pairs a plan segment with its original price text, which may be null.
 */
package app.blackfriday

data class BlackFridayBoardPrice(
    val segment: PlanType,
    val originalPrice: String?,
)
