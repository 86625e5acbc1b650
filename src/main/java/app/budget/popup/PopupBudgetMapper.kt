/*
 * Converts popup budget entries into the serializable state model, keeping their order and storing
 * each tier by its enum name and its millisecond timestamp unchanged.
 */
package app.budget.popup

import app.popup.PopupBudgetEntry

object PopupBudgetMapper {

    fun toModel(entries: List<PopupBudgetEntry>): PopupBudgetStateModel {
        val shown = entries.map { entry ->
            PopupBudgetStateModel.Item(
                kind = entry.kind.name,
                at = entry.atMillis
            )
        }
        return PopupBudgetStateModel(shown = shown)
    }
}
