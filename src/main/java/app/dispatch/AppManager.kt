package app.dispatch

import app.budget.popup.PopupBudgetMapper
import app.budget.popup.PopupBudgetStateModel
import app.command.CardType
import app.popup.BudgetTier
import app.popup.PopupBudgetEntry
import app.prefs.PreferencesHelper
import app.remote.ServerClock
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import popup.budget.BudgetStateStore

/**
 * Several classes stand under this one name (R8 merged them); each constructor fills the untyped
 * slots for one role, and each method casts the slots it needs, so it only works on an instance
 * built for its role.
 *
 * Roles kept here:
 * - the lesson screen's test-mode holder (LessonActivity.appManager): test-mode config, its
 *   writer, saved state and a scope;
 * - the daily budget of automatically shown popups (ReminderManager's popup check,
 *   TouchpointViewModel's hard-skip policy). Shown popups are kept as [PopupBudgetEntry]s in
 *   "popup_budget_state" (the JSON [BudgetStateStore] reads); days are local days in the device
 *   time zone of the server clock. Each [BudgetTier] is a budget of its own: one popup per local
 *   day.
 */
class AppManager {
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    /**
     * Lesson screen role: the activity injector passes the test-mode config, its writer, the saved
     * state store and a coroutine scope. No method of that role stands in the tree, so the slots
     * stay untyped.
     */
    constructor(
        testModeConfig: Any?,
        configWriter: Any?,
        savedStateStore: Any?,
        scope: CoroutineScope,
    ) {
        first = testModeConfig
        second = configWriter
        third = savedStateStore
        fourth = scope
    }

    /** Popup budget role: entries are read and written through [prefs]; days follow [clock]. */
    constructor(prefs: PreferencesHelper, clock: ServerClock) {
        first = prefs
        second = clock
        third = null
        fourth = null
    }

    /** The budget a popup of [type] counts against: the pre-expiry Platinum popup has its own. */
    private fun budgetOf(type: CardType): BudgetTier =
        if (type == CardType.P4_POPUP_BEFORE) BudgetTier.PLATINUM_EXPIRY_BEFORE else BudgetTier.EVENT

    private fun dayOf(millis: Long, zone: TimeZone): Long =
        Math.floorDiv(millis + zone.getOffset(millis), 86_400_000L)

    private fun loadEntries(): List<PopupBudgetEntry> =
        BudgetStateStore(first as PreferencesHelper).loadBudgetState()?.toEntries() ?: emptyList()

    /** How many popups of [tier] were recorded on the local day of [now]. */
    private fun shownOnDay(tier: BudgetTier, now: Long, zone: TimeZone): Int {
        val today = dayOf(now, zone)
        return loadEntries().count { it.kind == tier && dayOf(it.atMillis, zone) == today }
    }

    /** True while no popup of [popupType]'s budget was shown on the local day of [now]. */
    suspend fun shouldShowPopup(popupType: CardType, now: Long): Boolean {
        val zone = (second as ServerClock).deviceTimeZone()
        val tier = budgetOf(popupType)
        return withContext(Dispatchers.IO) { shownOnDay(tier, now, zone) == 0 }
    }

    /**
     * Records a popup of [tier] shown at [now]. Entries of earlier days no longer count, so only
     * the entries of the day of [now] are kept.
     */
    fun updateTimeWindow(tier: BudgetTier, now: Long, zone: TimeZone) {
        val today = dayOf(now, zone)
        val kept = loadEntries().filter { dayOf(it.atMillis, zone) == today } + PopupBudgetEntry(tier, now)
        val json = PopupBudgetStateModel.gson.toJson(PopupBudgetMapper.toModel(kept))
        (first as PreferencesHelper).putValue(json, "popup_budget_state")
    }

    /**
     * Takes the day's budget for [lesson] at [now]: false when that budget is already used,
     * otherwise records the popup and returns true.
     */
    suspend fun tryRecord(lesson: CardType, now: Long): Boolean {
        val zone = (second as ServerClock).deviceTimeZone()
        val tier = budgetOf(lesson)
        return withContext(Dispatchers.IO) {
            if (shownOnDay(tier, now, zone) > 0) {
                false
            } else {
                updateTimeWindow(tier, now, zone)
                true
            }
        }
    }
}
