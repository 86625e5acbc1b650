/*
 * Pairs an integer value with the label shown for one choice.
 */
package app.gamification3

data class GamificationTestChoice(
    val value: Int,
    val label: String
)
