package dravovex

import app.belmeria.BelmeRiaGroupCountDto
import app.belmeria.BelmeRiaStatusDto
import app.belmeria.BelmeRiaTodayDto
import syrevel.TodayProgress
import syrevel.VocabGroupCount

/**
 * Moved from [MultiLambda] (dravovex) index 15: another version's VocabGroupCount/TodayProgress merged into a BelmeRiaStatusDto. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class StatusDtoMerge(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            15 -> {
                val groupCounts = owner as List<VocabGroupCount>
                val today = captured as TodayProgress?
                val status = input as BelmeRiaStatusDto
                // An empty groupCounts list keeps the counts already in status, and a null today
                // keeps status.today.
                val counts =
                    if (groupCounts.isEmpty()) {
                        status.groupCounts
                    } else {
                        groupCounts.map { BelmeRiaGroupCountDto(it.group.id, it.count, it.progress) }
                    }
                status.copy(
                    today = if (today != null) BelmeRiaTodayDto(today.learned, today.reviewed, today.target) else status.today,
                    groupCounts = counts,
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
