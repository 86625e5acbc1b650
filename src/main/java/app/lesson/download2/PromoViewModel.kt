/*
 * Keeps the promo test screen's selection of preset, tier and clock in a StateFlow and reports
 * outcomes to the UI as events on a buffered channel. apply takes a snapshot of the selection and
 * launches coroutine lambdas with it in viewModelScope, while firePush answers at once.
 * StateFlowSuspend fills offerFlow and entryFlow on ioDispatcher with the debug report and the
 * current entry point. runScenario waits for the next outcome and acts only after an apply or
 * purchase.
 */
package app.lesson.download2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import app.blackfriday.ClockType
import app.blackfriday.IconHidden
import app.blackfriday.EventStep
import app.blackfriday.IconNotPlayed
import app.blackfriday.IconOffer
import app.blackfriday.IconState
import app.blackfriday.BlackFridayTalkStatus as TalkStatus
import app.blackfriday4.DurationFormatter

import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import app.billing.plan.SaleRepositoryHolder
import app.billing.plan.SaleSyncUseCase
import app.streak.Clock2
import app.dispatch.AppHelpers
import app.dispatch.HasZenneRelAccessUseCase
import app.lesson.detail.ValueSupplier

import premium.BillingSession
import app.testmode4.TestModeChecker
import app.events.ResultEventLambda
import app.card.NotebookRequestLambda
import app.selection.SelectionSyncLambda

// ViewModel màn promo: giữ lựa chọn hiện tại và phát sự kiện cho UI.
@HiltViewModel
class PromoViewModel @Inject internal constructor(
    internal val presetStore: SaleSyncUseCase,
    private val tierStore: SaleSyncUseCase,
    val timeSource: SaleActiveChecker,
    internal val entrySource: SaleFetchUseCase,
    private val configSource: SaleRepositoryHolder,
    val syncRepo: BillingSession,
    private val notifier: TestModeChecker,
    private val clock: Clock2,
    private val settings: HasZenneRelAccessUseCase,
    private val logger: AppHelpers,
) : ViewModel() {
    internal val ioDispatcher = Dispatchers.IO

    /**
     * Starts with all three fields null, which apply treats as nothing selected.
     */
    private val selectionFlow = MutableStateFlow(Selection(null, null, null))
    val selection: StateFlow<Selection> = selectionFlow.asStateFlow()

    /**
     * Holds the debug report string once StateFlowSuspend mode 0 has built it; null until then.
     */
    internal val offerFlow = MutableStateFlow<Any?>(null)

    val offer: StateFlow<Any?> = offerFlow.asStateFlow()

    /**
     * trySend never suspends, so an event is not delivered once the buffer is full. receiveAsFlow
     * hands each event to only one collector.
     */
    val events = Channel<ClickListenerA>(Channel.BUFFERED)
    val eventFlow: Flow<ClickListenerA> = events.receiveAsFlow()

    private val cache = ValueSupplier(27)

    internal val entryFlow = MutableStateFlow<IconState?>(null)
    val entry: StateFlow<IconState?> = entryFlow.asStateFlow()

    internal suspend fun buildDebugReport(): String {
        // One timestamp serves the whole report, so every remaining time below is measured from
        // the same instant.
        val now = System.currentTimeMillis()
        val state = timeSource.repository.loadBlackFridayState()
        val entry = entrySource(now)
        val window = configSource.repository.readPromoWindow()
        return buildString {
            append("stage ${state.stage} · popupAutoShown ${state.popupAutoShown}")
            appendLine()
            // The expiry line appears only when the state has an expiry time; the value shown is
            // that time minus now.
            state.offerExpiresAtMillis?.let {
                append("ưu đãi hết sau ${DurationFormatter.format(it - now)}")
                appendLine()
            }
            append(
                "điểm vào ${
                    when (entry) {
                        is IconHidden -> "Hidden"
                        is IconNotPlayed -> "IconNotPlayed autoPopup=${entry.autoPopup}"
                        is IconOffer ->
                            "IconOffer còn ${DurationFormatter.format(entry.remainingMs)} → ${EventStep.OFFER}"
                        // IconState is a Java interface here, so the three cases above are not
                        // known to be all of them.
                        else -> entry.toString()
                    }
                }"
            )
            appendLine()
            // A null window yields a single off line; otherwise three offsets follow.
            if (window == null) {
                append("cửa sổ TẮT (config_event.black_friday)")
            } else {
                // Window bounds are in seconds and now is in milliseconds, and multiplying by
                // 1000L makes the product a Long. Example: startAtSeconds 100 with now 40_000
                // gives 100_000 − 40_000 = 60_000 ms.
                append("start ${DurationFormatter.format(window.startAtSeconds * 1000L - now)}")
                appendLine()
                append("end ${DurationFormatter.format(window.endAtSeconds * 1000L - now)}")
                appendLine()
                append("entry_until ${DurationFormatter.format(window.entryUntilSeconds * 1000L - now)}")
            }
        }
    }

    fun apply() {
        val s = selectionFlow.value
        // One non-null field is enough to go on, so NOTHING_SELECTED is sent only for an empty
        // selection, and then nothing is launched.
        if (s.preset == null && s.tier == null && s.clock == null) {
            events.trySend(ClickListenerA.NOTHING_SELECTED)
            return
        }
        // The snapshot s is captured before launching, so a selection changed afterwards does not
        // affect this run.
        viewModelScope.launch(block = ResultEventLambda(this, ClickListenerA.APPLIED, NotebookRequestLambda(this, s, null, 5), null))
    }

    fun selectClock(clock: ClockType?) {
        // copy replaces only this field and keeps the other two; passing null clears it.
        selectionFlow.value = selectionFlow.value.copy(clock = clock)
    }

    fun selectPreset(preset: TalkStatus?) {
        selectionFlow.value = selectionFlow.value.copy(preset = preset)
    }

    // Đồng bộ lựa chọn hiện tại; anyDefault cho biết đã chọn ít nhất một mục.
    fun refreshSelection() {
        val s = selectionFlow.value
        // True when at least one of the three fields is set, the opposite of apply's empty check.
        val anyDefault = s.preset != null || s.tier != null || s.clock != null

        viewModelScope.launch(block = SelectionSyncLambda(this, anyDefault, s, null))
    }

    /**
     * Reports a test push of the Black Friday notifications (the screen fires its broadcast,
     * PushType.fire): NOTIFIED, DISABLED while test mode is off, NOTHING_SELECTED without a push.
     */
    suspend fun firePush(push: app.blackfriday.PushType?) {
        events.trySend(
            when {
                // The null check comes first, so notifier is called only when a push is given; a
                // null push gives NOTHING_SELECTED even with test mode off.
                push == null -> ClickListenerA.NOTHING_SELECTED
                !notifier() -> ClickListenerA.DISABLED
                else -> ClickListenerA.NOTIFIED
            }
        )
    }

    /**
     * The test-mode intent's scenario (TestModeActivity): waits for the outcome of the apply or
     * simulated purchase launched with it, and when it went through opens what the scenario asks
     * for: the event's offer screen (with the scenario's price) or a fresh home.
     */
    suspend fun runScenario(activity: androidx.fragment.app.FragmentActivity, scenario: app.blackfriday2.HomeScenario) {
        // Suspends until the next event. An event that another collector of outcomes takes is not
        // seen here, because each event goes to only one collector.
        val outcome = eventFlow.first()
        // Any other outcome, such as NOTHING_SELECTED or DISABLED, ends the scenario without
        // opening anything.
        if (outcome != ClickListenerA.APPLIED && outcome != ClickListenerA.PURCHASED) return
        if (scenario.goOffer) {
            val intent = android.content.Intent(activity, com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity::class.java)
                .putExtra("screen", "OFFER")
            // The price extra is added only when the scenario has an offer price, and it holds
            // that price's key.
            scenario.offerPrice?.let { intent.putExtra("offer_price", it.key) }
            activity.startActivity(intent)
        } else if (scenario.goHome) {
            // A null launch intent means nothing is started; the flags clear the existing task so
            // home opens fresh.
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
                ?.let(activity::startActivity)
        }
    }

    // StudyMenuFragment (test sheet) collects these: the debug report and the entry-point state
    // each go to one label button, and each outcome event to TestStateCollector.
    val primaryButtonState: StateFlow<Any?> get() = offer
    val secondaryButtonState: StateFlow<IconState?> get() = entry
    val outcomes: Flow<ClickListenerA> get() = eventFlow
}
