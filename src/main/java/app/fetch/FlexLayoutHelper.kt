package app.fetch

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.collector.PaywallAnalytics
import app.dispatch6.MultiScrollListener
import app.dispatch8.ActionRunnable
import app.command.PlatinumTouchpointRecord
import app.command.PlatinumTouchpointTestSnapshot
import app.coroutine6.TouchpointEligibilityRepository
import app.keys.TestModeSettings
import app.lesson.sync3.TouchpointSettingsSource
import app.popup.BudgetTier
import app.remote.ServerClock
import app.util5.AppUtils
import belmeria.BelmeRiaExitProgress
import belmeria.ExitDialogState
import belmeria.OpenLogin
import belmeria.OpenModePicker
import belmeria.ShowToastMessage
import com.belmevex.heyjapan.R
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.withContext
import login.LoginGate
import popup.budget.BudgetStateStore
import syrevel.SessionType
import syrevel.StudyMode
import vocab.notebook.dialog.ModePickerController

/**
 * Merged holder: each use keeps its state in the shared slots [target], [extra], [aux], [buffer]
 * and [runnable], and the code working on it casts each slot to the type it put there.
 *
 * As the notebook lists' visible-words tracker, [target] is the list, [extra] its adapter, [aux]
 * the callback that receives the audio URLs of the rows on screen and [runnable] the task that
 * collects them; it runs each time scrolling comes to rest.
 *
 * As the notebook source screens' event handler, [target] is the screen, [extra] its paywall
 * analytics, [aux] its mode picker controller (null on screens without a picker), [buffer] the
 * action run after a login the screen asked for and [runnable] the action run when the login is
 * given up; [handle] takes the events the screen's view model sends.
 */
class FlexLayoutHelper {
    @JvmField var target: Any? = null
    @JvmField var extra: Any? = null
    @JvmField var aux: Any? = null
    @JvmField var buffer: Any? = null
    @JvmField var runnable: Any? = null
    @JvmField var listener: Any? = null

    constructor(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        onAtEnd: (List<String>) -> Any?,
    ) {
        target = recyclerView
        extra = adapter
        aux = onAtEnd
        val task = ActionRunnable(this, 10)
        runnable = task
        val scroll = MultiScrollListener(this, 7)
        listener = scroll
        recyclerView.addOnScrollListener(scroll)
    }

    constructor(
        handler: Fragment,
        analytics: PaywallAnalytics,
        modePickerController: ModePickerController?,
        loggedInAction: () -> Any?,
        onDismiss: () -> Any?,
    ) {
        target = handler
        extra = analytics
        aux = modePickerController
        buffer = loggedInAction
        runnable = onDismiss
    }

    /**
     * As a notebook session's exit tracker (BelmeRiaViewModel4.progressTracker), [extra] is its paywall analytics.
     * As the Platinum touchpoint test sheet's repository (PlatinumSampleViewModel.repository), [target] is the
     * test-mode settings, [aux] the tier source, [buffer] the touchpoint settings and state and [listener] the
     * server clock, which [loadPlatinumTouchpointData] reads.
     */
    @Inject
    constructor(
        analytics: PaywallAnalytics,
        testModeSettings: TestModeSettings,
        eligibility: TouchpointEligibilityRepository,
        settingsSource: TouchpointSettingsSource,
        clock: ServerClock,
    ) {
        extra = analytics
        target = testModeSettings
        aux = eligibility
        buffer = settingsSource
        listener = clock
    }

    /**
     * What the touchpoint test sheet works on: test mode and its fake flags, the user's tier, the
     * (test-shifted) clock and local day, the popups shown today and in the last seven days, each
     * touchpoint's record and the remote settings.
     */
    suspend fun loadPlatinumTouchpointData(): PlatinumTouchpointTestSnapshot {
        val testMode = target as TestModeSettings
        val settingsSource = buffer as TouchpointSettingsSource
        val clock = listener as ServerClock
        val prefs = testMode.settings
        val config = settingsSource.fetchSettings()
        return withContext(settingsSource.dispatcher) {
            val zone: TimeZone = clock.deviceTimeZone()
            val clockOffsetMs = testMode.getPlatinumClockOffsetMs()
            // The server clock already adds the test-mode clock offset.
            val nowMillis = clock.currentServerTimeMillis()
            // Local day number since the epoch, the zone offset added before dividing.
            val todayIndex = Math.floorDiv(nowMillis + zone.getOffset(nowMillis), 86_400_000L).toInt()
            val state = settingsSource.local.loadState()
            val records = LinkedHashMap<String, PlatinumTouchpointRecord>()
            if (state != null) {
                for (name in state.items.orEmpty().keys) records[name] = state.getItemState(name)
            }
            var popupsToday = 0
            var popupsInWindow = 0
            val iterator = records.values.iterator()
            while (iterator.hasNext()) {
                val record = iterator.next()
                val day = record.lastShownDay ?: continue
                if (day == todayIndex) popupsToday += record.shownCountOnDay
                // The window is the week ending today: days todayIndex - 6 to todayIndex.
                if (day in todayIndex - 6..todayIndex) popupsInWindow += record.shownCountOnDay
            }
            val budgetEntries = BudgetStateStore(prefs).loadBudgetState()?.toEntries().orEmpty()
            val eventPopupToday = budgetEntries.any {
                it.kind == BudgetTier.EVENT &&
                    Math.floorDiv(it.atMillis + zone.getOffset(it.atMillis), 86_400_000L).toInt() == todayIndex
            }
            PlatinumTouchpointTestSnapshot(
                testModeActive = testMode.isTestModeActive(),
                tierState = (aux as TouchpointEligibilityRepository).buildState(),
                tierUnknownForced = prefs.getValue("test_mode_platinum_touchpoint_tier_unknown") as? Boolean ?: false,
                fakeSubscriptionFlag = prefs.getValue("test_mode_subscription_active") as? Boolean ?: false,
                fakePlatinumFlag = prefs.getValue("test_mode_platinum_active") as? Boolean ?: false,
                clockOffsetMs = clockOffsetMs,
                nowMillis = nowMillis,
                timeZoneId = zone.id,
                todayIndex = todayIndex,
                popupsToday = popupsToday,
                popupsInWindow = popupsInWindow,
                eventPopupToday = eventPopupToday,
                records = records,
                config = config,
                fakeActive = prefs.getValue("test_mode_platinum_touchpoint_fake") as? Boolean ?: false,
                scoreScenario = prefs.getValue("test_mode_platinum_touchpoint_score_scenario") as? String,
                nameScenario = prefs.getValue("test_mode_platinum_touchpoint_name_scenario") as? String,
            )
        }
    }

    /** The leave-session question a study screen shows before it closes (the same texts as the writing screen's). */
    @Suppress("UNUSED_PARAMETER")
    fun buildExitDialog(sessionType: SessionType, mode: StudyMode): ExitDialogState? =
        ExitDialogState(
            R.string.vocab_notebook_leave,
            R.string.vocab_notebook_exit_game_confirm_message,
            R.string.vocab_notebook_exit,
        )

    /** Logs that the exit dialog was shown, with how far the session had come. */
    fun trackExitDialogShown(progress: BelmeRiaExitProgress) {
        (extra as PaywallAnalytics).trackEvent(
            "vnb_exit_dialog_shown",
            mapOf(
                "session_id" to progress.sessionId,
                "session_type" to progress.sessionType.name.lowercase(),
                "mode" to progress.mode.value,
                "answered_count" to progress.answeredCount,
                "word_count" to progress.wordCount,
            ),
        )
    }

    /**
     * A mode picker request opens the shared picker (ignored on screens without one), a login
     * request goes through [LoginGate] with this screen's analytics and actions, and a toast
     * message is shown as the app's styled toast while the screen is attached. Other events are
     * not for this handler.
     */
    @Suppress("UNCHECKED_CAST")
    fun handle(event: Any?) {
        val fragment = target as Fragment
        when (event) {
            is OpenModePicker -> (aux as ModePickerController?)?.viewModel?.openModePicker(event.arg, event.autoStartMode, false)
            is OpenLogin -> {
                val onLoggedIn = buffer as () -> Any?
                val onGiveUp = runnable as () -> Any?
                LoginGate.requireLogin(
                    fragment,
                    event.screenSource,
                    false,
                    { onGiveUp() },
                    extra as PaywallAnalytics,
                    { onLoggedIn() },
                )
            }
            is ShowToastMessage -> {
                val context = fragment.context ?: return
                AppUtils.showToast(context, event.text.resolve(context))
            }
        }
    }

    val recyclerView: RecyclerView
        get() = target as RecyclerView

    val adapter: RecyclerView.Adapter<*>
        get() = extra as RecyclerView.Adapter<*>

    @Suppress("UNCHECKED_CAST")
    val onVisibleWords: (List<String>) -> Any?
        get() = aux as (List<String>) -> Any?

    val scrollListener: RecyclerView.OnScrollListener
        get() = listener as RecyclerView.OnScrollListener

    val scrollRunnable: Runnable
        get() = runnable as Runnable
}
