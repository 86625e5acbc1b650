/*
 * A value pairing a BudgetTier kind with a millisecond timestamp.
 */
package app.popup

data class PopupBudgetEntry(val kind: BudgetTier, val atMillis: Long)
