/*
 * Reports how a deleted vocabulary entry was restored: mode, optional label and group, due-today
 * status, plus refreshed summaries.
 */
package syrevel

data class BelmeRiaRestoreResult(
    val vocabularyId: String,
    val restoreMode: RestoreMode,
    val memoryLabel: MemoryLabel?,
    val group: GroupType?,
    val becameDueToday: Boolean,
    val isScheduled: Boolean?,
    val today: TodayData?,
    val groups: List<GroupSummary>,
    val totalWords: Int?,
)
