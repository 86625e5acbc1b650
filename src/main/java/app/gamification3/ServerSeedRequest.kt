package app.gamification3

/**
 * What the test mode asks the server to hold: [days] of streak (at most 28 are posted),
 * and at least [water] water and [bottles] bottles.
 */
data class ServerSeedRequest(
    val days: Int,
    val water: Int,
    val bottles: Int
)
