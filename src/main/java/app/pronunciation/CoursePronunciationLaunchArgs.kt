/*
 * Holds nullable launch options plus shared constants: a set of three ignored codes and a tab
 * range from 0 to 2 inclusive.
 */
package app.pronunciation

data class CoursePronunciationLaunchArgs(
    val evaluateScenario: String?,
    val analyzeScenario: String?,
    val trialUsed: Int?,
    val kind: Int?,
    val take: TakeMode?,
    val analyzeDelayMs: Long?,
    val openSheet: Boolean,
    val tab: DetailTab?,
) {
    companion object {
        val ignoredCodes = setOf(5, 12, 27)
        val validTabRange = 0..2
    }
}
