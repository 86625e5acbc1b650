/*
 * Reports activity and exchange counts, water and bottle totals before and after, final streak,
 * and notes.
 */
package app.gamification3

data class ServerSeedReport(
    val activitiesPosted: Int,
    val exchanges: Int,
    val waterBefore: Int,
    val waterAfter: Int,
    val bottlesBefore: Int,
    val bottlesAfter: Int,
    val streakAfter: Int,
    val notes: List<String>
)
