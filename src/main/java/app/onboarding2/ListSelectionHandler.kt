/*
 * Callback for the study goal list, chosen by type: 0 receives a whole list of daily goal items,
 * and any other value receives a single tapped item.
 */
package app.onboarding2

import onboarding.DailyGoalTimeItem

class ListSelectionHandler(
    private val fragment: StudyGoalFragment,
    private val type: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (type) {
            // The items go to the adapter, but the button state comes from the view model's
            // studyGoals; a null value there counts as nothing selected and disables the button.
            0 -> { val items: List<DailyGoalTimeItem> = value as List<DailyGoalTimeItem>
            val host = fragment
            host.adapter?.submitList(items)
                val hasSelected = host.getViewModel().studyGoals.value?.any { it.selected } == true
                host.updateButtonState(hasSelected); }
            else -> { val selectedItem: DailyGoalTimeItem = value as DailyGoalTimeItem
            val host = fragment
            host.getViewModel().selectDailyGoalTime(selectedItem.minutes)
                host.updateButtonState(true); }
        }
    }
}
