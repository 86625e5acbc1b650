/*
 * Holds a reminder notification flag, earned achievement ids and untyped legacy data.
 */
package app.support

data class Achievement(
    val isNotifyReminder: Boolean,
    val earnedAchievementIds: List<*>,
    val legacyData: Any?
)
