package app.streak

import app.gamification3.CelebrationItem
import app.gamification3.DayStatus2
import app.gamification3.EventType
import app.gamification3.GamificationConfig
import app.gamification3.GamificationLocalLedger
import app.gamification3.GamificationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The midnight roll-over of the streak: bottles fill missed days, one uncovered day offers a repair, more reset. */
class StreakUtilsTest {
    private val config = GamificationConfig.DEFAULT

    @Test
    fun bottlesFillTheMissedDaysOldestFirstAndKeepTheStreak() {
        val state = GamificationState(streak = 4, stage = CelebrationItem.ST01, bottles = 3)
        val r = StreakUtils.reconcile(state, GamificationLocalLedger(lastCountedDay = "2026-12-30"), config, "2027-01-02")
        assertTrue(r.changed)
        assertEquals(4, r.state.streak)
        assertEquals(1, r.state.bottles)
        assertEquals(2, r.state.monthSaved)
        assertEquals(listOf("2026-12-31", "2027-01-01"), r.state.pendingEvents.map { it.date })
        assertEquals(2, r.state.pendingEvents.filter { it.type == EventType.AUTO_WATERED }.sumOf { it.bottlesUsed })
        assertEquals(mapOf("2026-12-31" to DayStatus2.SAVED, "2027-01-01" to DayStatus2.SAVED), r.ledger.days)
        assertFalse(StreakUtils.reconcile(r.state, r.ledger, config, "2027-01-02").changed)
    }

    @Test
    fun oneUncoveredDayOffersTheMonthsFreeRepairAndTheNextMissResets() {
        val state = GamificationState(streak = 10, bestStreak = 7, stage = CelebrationItem.ST02)
        val offered = StreakUtils.reconcile(state, GamificationLocalLedger(lastCountedDay = "2026-03-02"), config, "2026-03-04")
        assertEquals(10, offered.state.streak)
        assertEquals(true, offered.state.streakRepair?.free)
        assertEquals(1000, offered.state.streakRepair?.price)
        assertEquals(10, offered.ledger.pendingStreak)

        val reset = StreakUtils.reconcile(offered.state, offered.ledger, config, "2026-03-06")
        assertEquals(0, reset.state.streak)
        assertEquals(10, reset.state.bestStreak)
        assertNull(reset.state.streakRepair)
        assertNull(reset.ledger.pendingStreak)
        val event = reset.state.pendingEvents.single()
        assertEquals(EventType.STREAK_RESET, event.type)
        assertEquals("2026-03-03", event.date)
        assertEquals(10, event.streakLost)

        val freeUsed = GamificationLocalLedger(lastCountedDay = "2026-03-02", freeRepairUsedMonth = "2026-03")
        assertEquals(0, StreakUtils.reconcile(state, freeUsed, config, "2026-03-04").state.streak)
    }

    @Test
    fun unreadableOrReversedDatesCountNoMissedDays() {
        assertEquals(2, StreakUtils.daysBetween("2026-03-27", "2026-03-30"))
        assertEquals(0, StreakUtils.daysBetween("2026-03-30", "2026-03-27"))
        assertEquals(0, StreakUtils.daysBetween("2026-3", "2026-03-30"))
        assertEquals(CelebrationItem.ST01, StreakUtils.findStage(0, config.treeStages))
        assertEquals(CelebrationItem.ST04, StreakUtils.findStage(59, config.treeStages))
    }
}
