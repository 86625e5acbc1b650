/*
 * Turns dev-tool values into Vietnamese or English labels: the choices that pickers offer, and one
 * line describing each server action. Everything is read-only and computed on each call. The
 * choice lists here are what the menu's single-choice dialogs index into, so the order of a list
 * is the order its rows appear in.
 */
package app.reminder

import app.blackfriday.PlanTier
import syrevel.NoOps
import syrevel.ResetAll
import syrevel.SetAccount
import syrevel.SetWordsDueToday
import syrevel.SetWordsResult
import syrevel.SetWordsState
import syrevel.ShiftDays
import syrevel.WordFlag

object DebugFormatter {

    /**
     * Dialog rows follow the WordFlag declaration order, and a pick is found again by its index in
     * this same list.
     */
    val flags = WordFlag.entries
    /**
     * A null is appended as the last choice, meaning the tier override is removed. That is why a
     * null selectedTier still matches a row: the final one.
     */
    val tiers: List<PlanTier?> = PlanTier.entries + listOf(null)

    /** Notebook tab override choices: null follows Remote Config, true shows the tab, false hides it. */
    val tabOptions: List<Boolean?> = listOf(null, true, false)

    /**
     * Maps each of the three tabOptions values to its picker label.
     */
    fun tabOverrideLabel(value: Boolean?): String = when (value) {
        null -> "Mặc định (theo Remote Config)"
        true -> "Hiện"
        false -> "Ẩn"
    }

    /**
     * Every label except NONE names the server field and value the flag writes, so testers can see
     * what will change.
     */
    fun flagStatusLabel(flag: WordFlag): String = when (flag) {
        WordFlag.NONE -> "Cờ: không đổi"
        WordFlag.COMPLETE -> "Hoàn tất (completed=true)"
        WordFlag.UNDO_COMPLETE -> "Bỏ Hoàn tất (completed=false)"
        WordFlag.MASTER -> "Đã thuộc (has_reached_mastery=true)"
        WordFlag.UNDO_MASTER -> "Bỏ Đã thuộc (has_reached_mastery=false)"
        WordFlag.UNSCHEDULED -> "Chưa vào lịch ôn (scheduled=false)"
    }

    /**
     * Builds the text shown after "Đang gửi" while an action runs. For example, SetWordsState with
     * 2 ids, level 5, dueInDays 0 and COMPLETE gives "set_words 2 id · level 5 · due_in_days 0 ·
     * completed=true".
     */
    fun actionLabel(action: SetWordsResult): String = when (action) {
        is ShiftDays -> "shift_days ${action.days}"
        is SetWordsDueToday -> "set_words ${action.vocabularyIds.size} id · due_in_days 0"
        is SetWordsState -> buildList {
            // The id count always comes first. The optional parts are added only when present, so
            // a null level or dueInDays leaves no trace.
            add("set_words ${action.vocabularyIds.size} id")
            action.level?.let { add("level $it") }
            action.dueInDays?.let { add("due_in_days $it") }
            // NONE adds nothing, because that flag leaves the server value unchanged.
            when (action.flag) {
                WordFlag.COMPLETE -> add("completed=true")
                WordFlag.UNDO_COMPLETE -> add("completed=false")
                WordFlag.MASTER -> add("has_reached_mastery=true")
                WordFlag.UNDO_MASTER -> add("has_reached_mastery=false")
                WordFlag.UNSCHEDULED -> add("scheduled=false")
                WordFlag.NONE -> Unit
            }
        }.joinToString(" · ")
        is SetAccount -> "set_account tier=${action.tier?.value}"
        // ResetAll and NoOps are matched as single objects, not by type.
        ResetAll -> "reset notebook + tutorials"
        NoOps -> "đọc trạng thái"
        // SetWordsResult is not sealed (two of its kinds are Java classes), so the compiled
        // exhaustive when's fallback is written out.
        else -> throw NoWhenBranchMatchedException()
    }
}
