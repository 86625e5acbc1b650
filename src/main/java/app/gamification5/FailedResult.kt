/*
 * A failed result that keeps the offer it was made for.
 */
package app.gamification5

data class FailedResult(val offer: Offer) : GamificationResult {
    override fun toString(): String = "Failed(offer=$offer)"
}
