/*
 * Holds the Gson-serializable form of shown popup budget entries and rebuilds typed entries from
 * it. The mapper writes tier names, and toEntries reads them back by matching enum names.
 */
package app.budget.popup

import app.popup.BudgetTier
import app.popup.PopupBudgetEntry
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PopupBudgetStateModel(
        @SerializedName("shown")
        private val shown: List<Item?>?
) {
        data class Item(
                @SerializedName("kind") val kind: String?,
                @SerializedName("at") val at: Long?
        )

        fun toEntries(): List<PopupBudgetEntry> = buildList {
                shown.orEmpty().forEach { item ->
                        val kind = item?.kind
                        val at = item?.at
                        // Gson can leave list elements or fields null despite the declared types,
                        // so incomplete items are skipped rather than failing the whole list.
                        if (kind == null || at == null) return@forEach
                        // A stored kind that no longer matches any BudgetTier name is dropped
                        // silently.
                        val tier = BudgetTier.entries.firstOrNull { it.name == kind } ?: return@forEach
                        add(PopupBudgetEntry(kind = tier, atMillis = at))
                }
        }

        companion object {
                @JvmField
                val gson = Gson()
        }
}
