/*
 * Bundles word counts, groups and due-session readiness; totalWords, nextDueDate and today may be
 * null.
 */
package syrevel

data class BelmeRiaStatus(
    val learningCount: Int,
    val masteredCount: Int,
    val totalWords: Int?,
    val groups: List<GroupCount>,
    val dueSessionReady: Boolean,
    val dueSessionSize: Int,
    val nextDueDate: String?,
    val today: TodayProgress?,
    val isFromCache: Boolean,
)
