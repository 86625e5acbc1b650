package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationEntryLoader
import app.celebration.GamificationLocalCache
import app.celebration.GamificationQueueFlusher
import app.celebration.GamificationStateUseCase
import app.gamification2.toConfig
import app.gamification3.DayStatus2
import app.gamification3.GamificationConfig
import app.gamification3.GamificationState
import app.gamification3.MonthStats
import app.gamification3.buildMonthDays
import app.streak.Clock2
import app.streak.SystemClock2
import app.di.AppComponent
import app.dispatch13.GamificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import gamification.GamificationAnalytics
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone
import android.content.res.Resources
import com.belmevex.heyjapan.R
import viewmodel.Content
import viewmodel.Error
import viewmodel.GamificationTreeUiState
import viewmodel.Loading

@HiltViewModel
class CalendarViewModel(
    private val repository: GamificationStateUseCase,
    private val store: GamificationQueueFlusher,
    private val calendarRepository: GamificationEntryLoader,
    private val activityRepository: GamificationLocalCache,
    private val clock: Clock2,
    private val analytics: GamificationAnalytics
) : ViewModel() {

    /**
     * Hilt's constructor (the tree screen gets this view model through Hilt's factory): the four
     * gamification helpers over the app graph's one GamificationRepository, as the screens' member
     * injectors build them, and the system clock.
     */
    @Inject
    constructor(
        graph: AppComponent,
        analytics: GamificationAnalytics,
    ) : this(
        GamificationStateUseCase(graph.gamificationRepositoryProvider.get() as GamificationRepository),
        GamificationQueueFlusher(graph.gamificationRepositoryProvider.get() as GamificationRepository),
        GamificationEntryLoader(graph.gamificationRepositoryProvider.get() as GamificationRepository),
        GamificationLocalCache(graph.gamificationRepositoryProvider.get() as GamificationRepository),
        SystemClock2(),
        analytics,
    ) {
        texts = graph.contextHolder.context.resources
    }


    private var gamificationState: GamificationState? = null
    private var config: GamificationConfig = GamificationConfig.DEFAULT
    private var calendarResult: MonthStats? = null
    private var initialized = false
    private val _uiState = MutableLiveData<CalendarUiState>(CalendarPlaceholder)
    val uiState: LiveData<CalendarUiState> = _uiState

    /** The tree screen's state (GamificationTreeActivity), built from the same data as [uiState]. */
    private val _treeState = MutableLiveData<GamificationTreeUiState>(Loading)
    val treeState: LiveData<GamificationTreeUiState> = _treeState

    /** The app's resources, for the tree screen's motivation line; set by Hilt's constructor. */
    private var texts: Resources? = null

    // The current month (from serverDay or the device clock) and the month shown in the grid.
    private var minMonth: String = ""
    private var viewingMonth: String = ""

    /** Loads the given month's calendar and republishes the state. */
    private suspend fun loadCalendar(month: String) {
        viewingMonth = month
        // A failed fetch becomes null, and publishState then uses its fallbacks.
        val result = runCatching { calendarRepository.loadEntry(month) }.getOrNull()
        // A fetch for a month no longer shown is dropped.
        if (viewingMonth != month) return
        calendarResult = result
        publishState()
    }

    /** Maps a Calendar to "yyyy-MM" (locale-independent). */
    private fun Calendar.formatMonth(): String =
        String.format(
            java.util.Locale.US,
            "%04d-%02d",
            get(Calendar.YEAR),
            get(Calendar.MONTH) + 1,
        )

    /**
     * Returns ym unchanged when year or month does not parse. Calendar months are zero-based,
     * hence m - 1. Month 12 with offset 1 rolls to month 1 of the next year.
     */
    private fun shiftMonth(offset: Int, ym: String): String {
        val y = ym.substring(0, 4).toIntOrNull() ?: return ym
        val m = ym.substring(5, 7).toIntOrNull() ?: return ym
        return Calendar.getInstance().apply {
            // Clears every field so only year, month and day 1 are set. This keeps month
            // arithmetic away from day-of-month overflow.
            clear()
            set(y, m - 1, 1)
            add(Calendar.MONTH, offset)
        }.formatMonth()
    }

    /**
     * Recombines calendar + today's stage for one UI emit.
     */
    private fun publishState() {
        // Without a state nothing is emitted, so the placeholder stays.
        val state = gamificationState ?: return
        val priceWater = config.bottlePriceWater

        // Month constraint: current month vs goalDate's month
        val ymOf: (String?) -> String? = { it?.trim().orEmpty().let { d -> if (d.length >= 7 && d[4] == '-') d.substring(0, 7) else null } }
        val goalMonth = ymOf(activityRepository.getStreakGoal().goalDate())
        // The later of the current month and the goal's month. With no readable goal date, the
        // current month alone is the limit.
        val minAllowed = goalMonth?.let { maxOf(minMonth, it) } ?: minMonth

        // An empty or failed month fetch falls back to a grid built with no day data.
        var monthDays = calendarResult?.days
            ?.takeIf { it.isNotEmpty() }
            ?: buildMonthDays(viewingMonth, emptyMap())

        // Overlay today's status from state.todayDone only when the viewed month is the month
        // of "today". Derives "today" from serverDay, falling back to the device clock.
        val serverDay = state.serverDay
        if (monthDays.isNotEmpty()) {
            // A full "yyyy-MM-dd" day, compared with day.date. The device fallback truncates to
            // whole seconds.
            val serverYear = serverDay?.trim()?.takeIf { it.isNotEmpty() }
                ?: Calendar.getInstance(TimeZone.getTimeZone(clock.zoneId())).apply { timeInMillis = System.currentTimeMillis() / 1000L * 1000L }
                    .let { c -> Calendar.getInstance(TimeZone.getTimeZone(clock.zoneId())).apply { timeInMillis = System.currentTimeMillis() / 1000L * 1000L }.let { cc -> String.format(java.util.Locale.US, "%s-%02d", c.formatMonth(), cc.get(Calendar.DAY_OF_MONTH)) } }
            if (ymOf(serverYear) == viewingMonth) {
                monthDays = monthDays.map { day ->
                    if (day.date != serverYear) day
                    else {
                        // Only NONE and TODAY are replaced. Any other recorded status for today is
                        // kept.
                        val effectiveStatus = when (day.status) {
                            DayStatus2.NONE, DayStatus2.TODAY ->
                                if (state.todayDone) DayStatus2.LEARNED else DayStatus2.TODAY
                            else -> day.status
                        }
                        day.copy(status = effectiveStatus)
                    }
                }
            }
        }

        // goalDate highlight: fill NONE days only.
        if (monthDays.isNotEmpty()) {
            val goalDate = activityRepository.getStreakGoal().goalDate()
            if (goalDate != null && ymOf(goalDate) == viewingMonth) {
                monthDays = monthDays.map { day ->
                    if (day.date == goalDate && day.status == DayStatus2.NONE)
                        day.copy(status = DayStatus2.GOAL) else day
                }
            }
        }

        // Stats: prefer the month stats (calendarResult); fall back to state's monthly stats.
        val displayLearned = calendarResult?.learned ?: state.monthLearned
        val displaySaved = calendarResult?.saved ?: state.monthSaved

        val water = state.water
        val canExchange = water >= priceWater
        // With price 300 and water 120 the shortfall is 180; with water 400 it is 0.
        val shortfall = (priceWater - water).coerceAtLeast(0)

        _uiState.value = Content2(
            streak = state.streak,
            stage = state.stage,
            todayDone = state.todayDone,
            viewingMonth = viewingMonth,
            canGoNext = viewingMonth < minAllowed,
            calendarDays = monthDays,
            monthLearned = displayLearned,
            monthSaved = displaySaved,
            water = water,
            bottles = state.bottles,
            bottlePriceWater = priceWater,
            canExchange = canExchange,
            waterShortfall = shortfall,
            milestone = state.nextMilestone?.let { MilestoneProgress(it.day, it.daysLeft, it.waterReward) },
            isStale = !initialized
        )
        _treeState.value = treeContent(state, monthDays, displayLearned, water, priceWater, canExchange)
    }

    /**
     * The tree screen's Content: the viewed month's grid facts (today's day, the weekday of day 1,
     * learned / saved / missed days) and the motivation line (start the streak, the days to the
     * next milestone, or keep going).
     */
    private fun treeContent(
        state: GamificationState,
        monthDays: List<app.gamification3.CalendarDay>,
        learned: Int,
        water: Int,
        priceWater: Int,
        canExchange: Boolean,
    ): Content {
        val first = Calendar.getInstance().apply {
            clear()
            set(viewingMonth.take(4).toIntOrNull() ?: 1970, (viewingMonth.drop(5).take(2).toIntOrNull() ?: 1) - 1, 1)
        }
        val daysInMonth = monthDays.size.takeIf { it > 0 } ?: first.getActualMaximum(Calendar.DAY_OF_MONTH)
        val now = Calendar.getInstance(TimeZone.getTimeZone(clock.zoneId()))
        val today = state.serverDay?.trim()?.takeIf { it.length >= 10 }
            ?: String.format(java.util.Locale.US, "%s-%02d", now.formatMonth(), now.get(Calendar.DAY_OF_MONTH))
        val todayMonth = today.substring(0, 7)
        val todayDay = when {
            todayMonth == viewingMonth -> today.substring(8, 10).toIntOrNull() ?: 1
            todayMonth > viewingMonth -> daysInMonth + 1
            else -> 1
        }
        // Calendar's Sunday is 1; the grid's columns start on Monday (0).
        val startDow = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val missed = monthDays.filter { it.status == DayStatus2.MISSED }.map { it.dayOfMonth }
        val milestone = state.nextMilestone
        val (msgId, motivation) = when {
            state.streak <= 0 -> "start" to texts?.getString(R.string.gamification_tree_motivation_start)
            milestone != null -> "milestone_${milestone.day}" to
                texts?.getString(R.string.gamification_tree_motivation_milestone, milestone.daysLeft)
            else -> "keep" to texts?.getString(R.string.gamification_tree_motivation_keep)
        }
        return Content(
            stage = state.stage,
            streakDays = state.streak,
            msgId = msgId,
            motivation = motivation.orEmpty(),
            daysInMonth = daysInMonth,
            todayDay = todayDay,
            startDow = startDow,
            exerciseDays = monthDays.filter { it.status == DayStatus2.LEARNED }.map { it.dayOfMonth },
            recoveredDays = monthDays.filter { it.status == DayStatus2.SAVED }.map { it.dayOfMonth },
            cent = if (daysInMonth > 0) learned * 100 / daysInMonth else 0,
            missCount1 = missed.count { it <= 10 },
            missCount2 = missed.count { it in 11..20 },
            missCount3 = missed.count { it > 20 },
            water = water,
            bottles = state.bottles,
            bottlePriceWater = priceWater,
            canExchange = canExchange,
        )
    }

    fun load() {
        // Only the first call seeds from the cache.
        if (gamificationState == null) {
            val cached = repository.getState()
            if (cached != null) {
                gamificationState = cached
                initialized = false
                config = store.repository.localStore.loadConfig()?.toConfig() ?: config
                // Current month from serverDay, with a device-clock fallback.
                minMonth = cached.serverDay?.let { toYearMonth(it) }
                    ?: Calendar.getInstance(TimeZone.getTimeZone(clock.zoneId())).apply { timeInMillis = System.currentTimeMillis() / 1000L * 1000L }.formatMonth()
                viewingMonth = minMonth
                // Load the cached month synchronously (from the local ledger).
                calendarResult = store.repository.buildLocalCalendar(viewingMonth)
                publishState()
            }
        }
        // Runs on every call, even when cached data was just published.
        viewModelScope.launch { refreshFromNetwork() }
    }

    /** Fetches the state from the server, then reloads the viewed month; a failed fetch keeps what is shown. */
    private suspend fun refreshFromNetwork() {
        val result = repository.refresh(false)
        // With nothing shown yet, a failed fetch leaves the tree screen on its error state.
        if (result.isFailure && gamificationState == null) _treeState.value = Error(result.exceptionOrNull())
        val fresh = result.getOrNull() ?: return
        gamificationState = fresh
        initialized = true
        config = store.repository.readConfig()
        minMonth = fresh.serverDay?.let { toYearMonth(it) } ?: minMonth.ifEmpty {
            Calendar.getInstance(TimeZone.getTimeZone(clock.zoneId())).apply { timeInMillis = System.currentTimeMillis() / 1000L * 1000L }.formatMonth()
        }
        if (viewingMonth.isEmpty()) viewingMonth = minMonth
        loadCalendar(viewingMonth)
    }

    /** Extracts "yyyy-MM" from a "yyyy-MM-dd" date string. */
    private fun toYearMonth(dateStr: String?): String? {
        val s = dateStr?.trim().orEmpty()
        return if (s.length >= 7 && s[4] == '-') s.substring(0, 7) else null
    }

    /** The streak of the last loaded state, 0 before any (the tree screen's click analytics). */
    fun lastKnownStreakDays(): Int = gamificationState?.streak ?: 0

    fun goNextMonth() {
        val current = viewingMonth
        if (current.isEmpty()) return
        val goalMonth = toYearMonth(activityRepository.getStreakGoal().goalDate())
        val minAllowed = goalMonth?.let { maxOf(minMonth, it) } ?: minMonth
        // Forward navigation stops at minAllowed, which is the same limit publishState uses for
        // canGoNext.
        if (current >= minAllowed) return
        val nextMonth = shiftMonth(1, viewingMonth)
        // Tracked before the month has loaded.
        analytics.track("gam_calendar_month_change", mapOf("month" to nextMonth))
        viewModelScope.launch { loadCalendar(nextMonth) }
    }

    fun goPreviousMonth() {
        val current = viewingMonth
        if (current.isEmpty()) return
        val prevMonth = shiftMonth(-1, viewingMonth)
        analytics.track("gam_calendar_month_change", mapOf("month" to prevMonth))
        // There is no lower bound, so any earlier month can be viewed.
        viewModelScope.launch { loadCalendar(prevMonth) }
    }
}
