package app.streak

import app.gamification3.CelebrationItem
import app.gamification3.DayStatus2
import app.gamification3.EventType
import app.gamification3.GamificationConfig
import app.gamification3.GamificationLocalLedger
import app.gamification3.GamificationState
import app.gamification3.PendingEvent
import app.gamification3.StageThreshold
import app.gamification3.StreakRepair
import java.util.Calendar
import java.util.Locale

/**
 * 엔진 계산부. 순수 함수(I/O 없음 — 날짜는 파라미터로 주입).
 */
object StreakUtils {

    /**
     * Order matters here because repairCost uses the index as a multiplier: ST01 costs one bottle
     * price, ST05 costs five.
     */
    val stages = listOf(
        CelebrationItem.ST01, CelebrationItem.ST02, CelebrationItem.ST03,
        CelebrationItem.ST04, CelebrationItem.ST05,
    )

    /**
     * 두 날짜 사이에 낀 날 수(양 끝 제외).
     *   금 → 월  ⇒  2
     * 날짜를 읽을 수 없거나 순서가 거꾸로면 0.
     */
    fun daysBetween(from: String, toDay: String): Int {
        val f = parseDate(from) ?: return 0
        val t = parseDate(toDay) ?: return 0
        // Both ends are at noon, so a daylight-saving hour does not change the whole-day count.
        // Example: Friday to Monday gives gap 3 and result 2.
        val gap = ((t.timeInMillis - f.timeInMillis) / DAY_MS).toInt()
        // The same day or the next day gives 0. A reversed order gives a negative gap, which is
        // clamped to 0.
        return (gap - 1).coerceAtLeast(0)
    }

    /** "yyyy-MM-dd"를 그날 정오의 Calendar로 바꾼다. */
    fun parseDate(ymd: String): Calendar? {
        val p = ymd.split("-")
        if (p.size != 3) return null // 손상된 레코드는 0이 아니라 "기준 없음"
        val y = p[0].toIntOrNull() ?: return null
        val m = p[1].toIntOrNull() ?: return null
        val d = p[2].toIntOrNull() ?: return null
        // clear() drops the current time and milliseconds. A lenient Calendar rolls over
        // out-of-range parts such as month 13 instead of rejecting them.
        return Calendar.getInstance().apply { clear(); set(y, m - 1, d, 12, 0, 0) }
    }

    /**
     * 날짜 키 무한 성장 방지 — 800개를 넘으면 800개만 남긴다.
     */
    fun withDayStatus(day: String, state: DayStatus2, map: Map<String, DayStatus2>): LinkedHashMap<String, DayStatus2> {
        // Copying leaves the caller's map unchanged and keeps insertion order.
        val next = LinkedHashMap(map)
        next[day] = state
        if (next.size <= 800) return next
        // 키는 "yyyy-MM-dd"라 사전순 == 시간순
        return next.entries.sortedByDescending { it.key }.take(800)
            .associate { it.key to it.value }.toMap(LinkedHashMap(800))
    }

    /** 복구 가격 = 현재 단계 순번(ST01 = 1) × 물 한 병 가격. */
    fun repairPrice(totalMonths: Int, config: GamificationConfig): Int {
        // A stage missing from the list gives index -1, which is clamped to 0, so the price is at
        // least one bottle price.
        val idx = stages.indexOf(stageFor(totalMonths, config)).coerceAtLeast(0)
        return config.bottlePriceWater * (idx + 1)
    }

    /**
     * 연속 끊김. streak은 0, 최고 기록은 유지·갱신, 단계는 ST01로 돌아간다.
     * 걸려 있던 복구 제안과 보류 상태는 비운다.
     */
    fun declineRepair(monthly: GamificationState, evidence: GamificationLocalLedger, day: String, missedDays: Int): ViewState {
        // 불참 첫날
        val missedDay = shiftDay(-missedDays, day)
        // Read before the copy, because the reset event records the streak length that was lost.
        val priorStreak = monthly.streak
        return ViewState(
            monthly.copy(
                streak = 0,
                bestStreak = maxOf(monthly.bestStreak, monthly.streak),
                stage = CelebrationItem.ST01,
                todayDone = false,
                // 이미 0이었으면 끊긴 게 아니므로 이벤트를 남기지 않는다.
                pendingEvents = if (priorStreak > 0) monthly.pendingEvents + PendingEvent(
                    EventType.STREAK_RESET, missedDay, streakLost = priorStreak
                ) else monthly.pendingEvents,
                streakRepair = null,
            ),
            evidence.copy(
                lastRolledDay = day,
                pendingStreak = null,
                pendingSinceDay = null,
            ),
            true,
        )
    }

    /**
     * 자정 복기. 불참일을 lastCountedDay 다음 날부터 차례로 물병으로 채운다(AUTO_WATERED).
     *
     *   · 물병 ≥ 불참 → 연속 유지
     *   · 하루만 못 채웠고 연속이 남아 있으면 → 복구 제안을 걸고 pendingStreak로 보류
     *     (이달 무료 복구를 이미 썼다면 물이 가격 이상일 때만)
     *   · 그 밖 → 연속 끊김
     *
     * 이미 보류 중인 복구가 있는데 또 불참했으면 바로 끊는다.
     * 같은 날 두 번 불리면 아무것도 바꾸지 않는다.
     */
    fun reconcile(
        monthly: GamificationState, evidence: GamificationLocalLedger,
        config: GamificationConfig, day: String,
    ): ViewState {
        val st = monthly
        val existing = st.pendingEvents
        val saved = st.monthSaved
        val water = st.bottles
        val last = evidence.lastCountedDay
        // 오늘 이미 복기했다.
        if (evidence.lastRolledDay == day) return ViewState(st, evidence, false)
        // 기준일이 없으면 이번이 첫 관측이다.
        if (last == null) return ViewState(st, evidence.copy(lastRolledDay = day), false)
        // This is 0 when last is today or yesterday, or when either date cannot be read.
        val missedDays = daysBetween(last, day)
        // todayDone is true only when today was already counted.
        if (missedDays <= 0) return ViewState(
            st.copy(todayDone = last == day),
            evidence.copy(lastRolledDay = day), false,
        )

        // 보류 중인 복구가 있는 채로 또 불참했다.
        evidence.pendingStreak?.let {
            // A second miss while a repair is pending resets at once, without spending bottles.
            return declineRepair(st, evidence, day, missedDays)
        }

        // Bottles spent, capped at the number of missed days. Example: 3 bottles and 2 missed days
        // spend 2.
        val filled = minOf(water, missedDays)
        val missedBeforeRepair = daysBetween(last, day)
        // Days after last, oldest first, so bottles cover the earliest gaps.
        val puller = (1..missedBeforeRepair).mapNotNull { addDays(it, last) }
            .take(filled)

        var days = evidence.days
        puller.forEach { days = withDayStatus(it, DayStatus2.SAVED, days) }
        val counted = puller.map {
            PendingEvent(EventType.AUTO_WATERED, it, 1)
        }

        // Missed days left after spending bottles.
        val unfilled = missedDays - filled
        if (unfilled == 0) {
            return ViewState(
                st.copy(
                    todayDone = false,
                    bottles = water - filled,
                    monthSaved = saved + filled,
                    pendingEvents = counted + existing,
                    streakRepair = null,
                ),
                evidence.copy(lastRolledDay = day, days = days),
                true,
            )
        }

        // Bottles stay spent even if the streak resets below, which keeps the saved day marks
        // valid.
        val rolled = st.copy(
            bottles = water - filled,
            monthSaved = saved + filled,
            pendingEvents = counted + existing,
        )
        val streak = rolled.streak
        var repair: StreakRepair? = null
        // 복구는 딱 하루를 놓쳤을 때만 제안한다.
        if (unfilled == 1 && streak > 0) {
            // The month key is the first seven characters of day. A match means this month's free
            // repair is taken.
            val freeUsed = evidence.freeRepairUsedMonth == day.take(7)
            val cost = repairPrice(streak, config)
            // An unused free repair is always offered. Otherwise the balance must cover the price.
            if (!freeUsed || rolled.water >= cost) {
                repair = StreakRepair(streak, !freeUsed, cost)
            }
        }
        if (repair == null) {
            return declineRepair(rolled, evidence.copy(days = days), day, unfilled)
        }

        // The streak is kept. pendingStreak makes the next miss reset instead of offering again.
        return ViewState(
            rolled.copy(
                todayDone = false,
                streakRepair = repair,
            ),
            evidence.copy(
                lastRolledDay = day,
                pendingStreak = streak,
                pendingSinceDay = day,
                days = days,
            ),
            true,
        )
    }

    /** 날짜를 days만큼 옮긴다. 날짜를 읽을 수 없으면 그대로 돌려준다. */
    fun shiftDay(days: Int, day: String): String = addDays(days, day) ?: day

    /** "yyyy-MM-dd"에 n일을 더한다. 날짜를 읽을 수 없으면 null. */
    fun addDays(n: Int, ymd: String): String? {
        val c = parseDate(ymd) ?: return null
        // Adding to DAY_OF_YEAR carries over month and year boundaries.
        c.add(Calendar.DAY_OF_YEAR, n)
        // Locale.US keeps ASCII digits, so the keys sort correctly as text.
        return String.format(
            Locale.US, "%04d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
        )
    }
    private const val DAY_MS = 86_400_000L


    fun stageFor(totalMonths: Int, config: GamificationConfig): CelebrationItem =
        findStage(totalMonths, config.treeStages)

    /**
     * ST00 entries are skipped and the fallback is ST01, so ST00 is never returned.
     */
    fun findStage(totalMonths: Int, stages: List<StageThreshold>): CelebrationItem {
        // 넘어선 임계값 중 가장 높은 단계. 하나도 없으면 ST01.
        val widest = stages
            .filter { it.stage != CelebrationItem.ST00 }
            .sortedBy { it.min }
            .lastOrNull { totalMonths >= it.min }
        return widest?.stage ?: CelebrationItem.ST01
    }
}
