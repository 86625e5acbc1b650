package app.sale2

import app.belmeria.BelmeRiaWordItemDto
import app.premium.RestoreResult
import syrevel.WordGroup

/**
 * Moved from the [MathUtils] companion (nothing in the tree calls it): merges a RestoreResult (group, memoryLabel) into a word item DTO; RestoreResult here is the premium restore result, another version.
 * The lines are as they stood there.
 */
object WordItemRestoreMerger {
        /**
         * Non-null fields of result override the item. The reason is kept when the group does not
         * change, and it defaults to "waiting_quota" on a move into UNSCHEDULED. A move into any
         * other group clears it. For example, a move from UNSCHEDULED to another group with
         * "favorite_inactive" gives null.
         */
        fun mergeResult(item: BelmeRiaWordItemDto, result: RestoreResult): BelmeRiaWordItemDto {
            val newGroupValue: String? = result.group?.value ?: item.groupKey
            return item.copy(
                groupKey = newGroupValue,
                memoryLabel = result.memoryLabel?.names?.firstOrNull() ?: item.memoryLabel,
                unscheduledReason = when (newGroupValue) {
                    // This branch is checked first, so an item already UNSCHEDULED keeps its
                    // reason even when that reason is null.
                    item.groupKey -> item.unscheduledReason
                    WordGroup.UNSCHEDULED.key -> item.unscheduledReason ?: "waiting_quota"
                    else -> null
                }
            )
        }
}
