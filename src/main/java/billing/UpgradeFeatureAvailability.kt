/*
 * Holds five feature switches and answers, for each FeatureType, whether that feature is
 * available.
 */
package billing


data class UpgradeFeatureAvailability(
    val hideExam: Boolean,
    val homeVideoSupported: Boolean,
    val topicCoursesAvailable: Boolean,
    val dravoVexSupported: Boolean,
    val pronunciationDetailActive: Boolean
) {
    // Availability is decided by the feature's position in FeatureType
    fun isFeatureAvailable(key: FeatureType): Boolean = when (key.ordinal) {
        // These ordinals are available whatever the switches say.
        0, 1, 3, 5, 6, 7 -> true
        2 -> !hideExam
        4 -> homeVideoSupported
        8 -> topicCoursesAvailable
        9, 10, 11 -> dravoVexSupported
        // Needs both switches; for example, homeVideoSupported true with pronunciationDetailActive
        // false gives false.
        12 -> homeVideoSupported && pronunciationDetailActive
        else -> throw NoWhenBranchMatchedException()
    }
}
