/*
 * Holds a deleted vocabulary entry's restore deadline and days left, plus refreshed groups, today
 * data and total words.
 */
package syrevel

data class BelmeRiaDeleteResult(
    val vocabularyId: String,
    val deletedAt: String?,
    val restoreDeadlineAt: String?,
    val restoreDaysLeft: Int?,
    val groups: List<GroupSummary>,
    val today: TodayData?,
    val totalWords: Int?,
)
