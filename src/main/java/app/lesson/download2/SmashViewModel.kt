package app.lesson.download2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.blackfriday2.HostScreen
import app.blackfriday2.Idle
import app.blackfriday2.OfferEvent
import app.blackfriday2.SmashSettings
import app.blackfriday2.TalkEvent
import app.blackfriday2.TalkState
import app.streak.Clock2
import app.testmode4.TestModeChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SmashViewModel(
    private val handle: SavedStateHandle,
    private val session: TestModeChecker,
    val priceRepository: SaleActiveChecker,
    val priceTracker: SaleFetchUseCase,
    private val clock: Clock2,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    var talkDone = false

    var smashDone = false

    // true once the quit has been tracked, so the event fires only once
    private var smashStarted = false

    var lastStep: String? = null

    val ioDispatcher = Dispatchers.IO

    private val _hostState = MutableStateFlow<TalkEvent?>(null)
    val hostState = _hostState.asStateFlow()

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
    fun trackHostScreen(event: TalkEvent) {
        // The flow receives every event, Idle included, before the screen is mapped.
        _hostState.value = event
        val screen = when (event) {
            is TalkState -> HostScreen.TALK
            is SmashSettings -> HostScreen.SMASH
            is OfferEvent -> HostScreen.OFFER
            Idle -> null
        }
        // Idle leaves the saved screen as it was, so the last non-idle screen survives in the
        // saved state.
        screen?.let { handle["bf_host_screen"] = it.name }
    }
}
