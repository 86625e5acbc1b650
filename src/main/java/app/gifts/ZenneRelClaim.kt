/*
 * Pairs a list of step gifts with an optional activation time in milliseconds.
 */
package app.gifts

data class ZenneRelClaim(
    val gifts: List<GiftState.StepGift>,
    val activatedAtMillis: Long?
)
