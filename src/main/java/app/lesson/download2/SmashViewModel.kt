package app.lesson.download2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.blackfriday.BlackFridayStage
import app.blackfriday.IconState
import app.blackfriday2.EventBlackFridayLaunchArgs
import app.blackfriday2.EventStateCollector
import app.blackfriday2.HostScreen
import app.blackfriday2.OfferEvent
import app.blackfriday2.SmashExtras
import app.blackfriday2.SmashSettings
import app.blackfriday2.TalkState
import app.di.AppComponent
import app.streak.Clock2
import app.streak.SystemClock2
import app.sync.BlackFridaySync
import app.testmode.TestModeConfig
import app.testmode4.TestModeChecker
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import sale.SaleRepository

/**
 * The event screen's view model (EventBlackFridayActivity): which host (talk, smash, offer) it
 * shows, resolved from the launch extras or, after the process was recreated, from the saved
 * screen.
 */
@HiltViewModel
class SmashViewModel(
    private val handle: SavedStateHandle,
    private val session: TestModeChecker,
    val priceRepository: SaleActiveChecker,
    val priceTracker: SaleFetchUseCase,
    private val clock: Clock2,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    /**
     * Hilt's constructor: the sale checks over the app's one BlackFridaySync, as the event popup's
     * controller gets them (BlackFridayEventModule), and the test-mode check.
     */
    @Inject
    constructor(
        handle: SavedStateHandle,
        graph: AppComponent,
        sync: BlackFridaySync,
        saleRepository: SaleRepository,
        analytics: AnalyticsTracker,
    ) : this(
        handle,
        TestModeChecker(graph.testModeRepositoryProvider.get() as TestModeConfig, 0),
        SaleActiveChecker(sync, 1),
        SaleFetchUseCase(sync, saleRepository, 1),
        SystemClock2(),
        analytics,
    )

    var talkDone = false

    var smashDone = false

    // true once the quit has been tracked, so the event fires only once
    private var smashStarted = false

    var lastStep: String? = null

    val ioDispatcher = Dispatchers.IO

    /** Where LessonLoadCoroutine runs the repository reads. */
    val dispatcher get() = ioDispatcher

    /** Whether test mode was on when the host was resolved (the catalog's debug presets). */
    var hostScreenActive = false

    private val _hostState = MutableStateFlow<EventBlackFridayLaunchArgs.Host?>(null)
    val hostState = _hostState.asStateFlow()

    /** Test mode on, and the event's entry state now. */
    suspend fun checkState(): Pair<Boolean, IconState> = Pair(session(), priceTracker(clock.now()))

    /** The saved stage of the event (smash not played, floored or purchased). */
    fun loadSmashState(): BlackFridayStage = priceRepository.repository.loadBlackFridayState().stage

    /**
     * Resolves the host for the launch extras: "screen" names the EventTarget, "destination" the
     * push's EventStep. Runs once per view model; after a recreation of the process the saved
     * screen decides instead.
     */
    fun LaunchPush(
        pushScreen: String?,
        pushCta: String?,
        talkStep: Int,
        extras: SmashExtras,
        offerPrice: String?,
        talkTyped: Int?,
    ) {
        if (_hostState.value != null) return
        val savedScreen = handle.get<String>("bf_host_screen")
        viewModelScope.launch {
            LessonLoadCoroutine(this@SmashViewModel, savedScreen, pushScreen, pushCta, talkStep, extras, offerPrice, talkTyped)
                .loadOffer()
        }
    }

    /** Shows each host the activity is asked to show while it is started. */
    suspend fun lifecycleCollector(activity: EventBlackFridayActivity) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            hostState.filterNotNull().collect(EventStateCollector(activity, 0))
        }
    }

    /**
     * Reports only the first quit per view model; later calls return early, even with a different
     * step or percent.
     */
    fun trackSmashQuit(percent: Int, step: String) {
        if (smashStarted) return
        smashStarted = true
        analytics.tracker.trackEventWithParams(
            "bf_smash_quit", mapOf("step" to step, "percent" to percent),
        )
    }

    // Publishes the new host state and remembers its screen in the saved state.
    fun trackHostScreen(event: EventBlackFridayLaunchArgs.Host) {
        // The flow receives every event, FinishEvent included, before the screen is mapped.
        _hostState.value = event
        val screen = when (event) {
            is TalkState -> HostScreen.TALK
            is SmashSettings -> HostScreen.SMASH
            is OfferEvent -> HostScreen.OFFER
            else -> null
        }
        // FinishEvent leaves the saved screen as it was, so the last non-idle screen survives in the
        // saved state.
        screen?.let { handle["bf_host_screen"] = it.name }
    }
}
