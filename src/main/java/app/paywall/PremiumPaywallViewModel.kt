/*
 * Turns lesson completions and paywall requests into one-shot outcome events, and resolves the
 * lifetime premium product from the billing offers. onLessonFinished keeps a persisted finish
 * count in the lesson-finish settings store and uses it, with pass status and score, to pick the
 * outcome. requestPremium and requestPlatinum emit Idle for a user the subscription gate reports
 * as premium. Outcomes go through a non-replaying shared flow, so only active collectors see them;
 * the rendered paywall state is a separate flow.
 */
package app.paywall

import androidx.lifecycle.ViewModel
import app.billing.plan.ClickHandler
import app.coroutines5.ConfigRepositoryHolder
import app.dispatch.MultiDelegate
import app.lessonfinish.LessonFinishRules
import app.purchase2.ReminderRepositoryHolder
import app.purchase2.StreakHolder
import app.subtitle.AppCallbackAdapter
import app.unitlabel.UnitLabelRules
import app.wiring.ConfigHolder
import billing.FrameTier
import billing.IapProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import app.lessons.UnitPaywallType

/**
 * ViewModel for the premium lifetime paywall.
 *
 * Resolves the lifetime premium product (via [MultiDelegate]) and decides which
 * paywall event follows a finished lesson.
 */
@HiltViewModel
class PremiumPaywallViewModel @JvmOverloads @Inject constructor(
    private val repository: ConfigRepositoryHolder,
    @Named("billing_offers") private val billingApi: MultiDelegate,
    private val entitlements: StreakHolder,
    @Named("paywall_host") private val host: Any,
    @Named("lesson_finish_settings") private val lessonStore: ClickHandler,
    appCallbacks: AppCallbackAdapter,
    val subscriptionGate: ReminderRepositoryHolder
) : ViewModel()
{
    private val _state = MutableStateFlow<PaywallUiState?>(null)
    private val _isPurchasing = MutableStateFlow(false)
    private val _purchasedProductId = MutableStateFlow<String?>(null)
    /**
     * With no replay and one buffer slot, tryEmit never suspends: an outcome emitted with no
     * collector is lost, and one emitted while the slot is still full is dropped.
     */
    private val _events = MutableSharedFlow<StateObject>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /** The completion outcomes (Idle, Ready, Failed, Expired, Hidden) as they are decided. */
    val eventFlow: SharedFlow<StateObject> = _events.asSharedFlow()

    /**
     * Set only when the finish count is in UnitLabelRules.UNIT_LABEL_FINISH_COUNTS, and cleared on
     * every early exit of onLessonFinished.
     */
    private var _unitText: String? = null
    /**
     * Tracks whether the latest counted finish set a unit label; false after any early exit.
     */
    private var _asInit: Boolean = false

    /**
     * Returns the first lifetime product of the premium offer stage, or null when there is none or
     * resolving throws; cancellation is rethrown so the calling coroutine still stops.
     */
    suspend fun findPremiumProduct(): IapProduct? {
        return try {
            billingApi.resolveOfferStage(FrameTier.PREMIUM).products
                .firstOrNull { it.isLifetime }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    private var _premiumProductJob: Job? = null

    /**
     * Cancels the premium product job if one was assigned.
     */
    override fun onCleared() { _premiumProductJob?.cancel() }

    /**
     * The ad-hoc and premium exits return before the count changes, so those finishes are never
     * counted.
     */
    fun onLessonFinished(correctAnswers: Int?, totalQuestions: Int?, isAdhocAdd: Boolean, didPass: Boolean) {
        if (isAdhocAdd) { _unitText = null; _asInit = false; _events.tryEmit(StateObject.Idle); return }
        if (subscriptionGate.repository.isPremiumUser()) { _unitText = null; _asInit = false; _events.tryEmit(StateObject.Idle); return }
        // The cast throws if the settings object is not a ConfigHolder.
        val prefs = lessonStore.settings as ConfigHolder
        // A missing or non-Int stored value counts as zero, so the first counted finish writes 1.
        val priorFinishCount = (prefs.store.values.read("lesson_finish_paywall_count") as? Int) ?: 0
        val newFinishCount = priorFinishCount + 1
        prefs.store.values.write(newFinishCount, "lesson_finish_paywall_count")
        // A passed lesson whose count is in the suppress set emits Ready at once, skipping the
        // unit label and the score check.
        if (didPass && newFinishCount in LessonFinishRules.SUPPRESS_PASS_FINISH_COUNTS) { _unitText = null; _asInit = false; _events.tryEmit(StateObject.Ready); return }
        _asInit = newFinishCount in UnitLabelRules.UNIT_LABEL_FINISH_COUNTS
        _unitText = if (newFinishCount in UnitLabelRules.UNIT_LABEL_FINISH_COUNTS) "$newFinishCount unit" else null
        // Only the first counted finish, with both scores known, can emit Failed.
        if (newFinishCount == 1 && correctAnswers != null && totalQuestions != null) {
            // A zero or negative total gives 0% instead of dividing by zero; 7 correct of 10 gives
            // 70%, which emits Failed.
            val correctnessPercent = if (totalQuestions <= 0) 0f else (correctAnswers * 100f) / totalQuestions
            if (correctnessPercent >= 70f) { _events.tryEmit(StateObject.Failed); return }
        }
        _events.tryEmit(StateObject.Ready)
    }

    fun requestPremium() {
        val isUserSubscribed = subscriptionGate.repository.isPremiumUser()
        if (isUserSubscribed) {
            _events.tryEmit(StateObject.Idle)
            return
        }
        _events.tryEmit(StateObject.Expired)
    }

    /**
     * Emits Idle for a premium user and Hidden otherwise, as requestPremium does with Expired.
     */
    fun requestPlatinum() {
        val isUserSubscribed = subscriptionGate.repository.isPremiumUser()
        if (isUserSubscribed) {
            _events.tryEmit(StateObject.Idle)
            return
        }
        _events.tryEmit(StateObject.Hidden)
    }

    /** The paywall state BasePaywallDialog renders, once one is set. */
    val events: Flow<PaywallUiState> get() = _state.filterNotNull()

    /** The paywall scenario of the dialog that reported its visit last. */
    var visitedScenario: UnitPaywallType? = null
        /**
         * Only handleVisit changes it; each call overwrites the previous scenario.
         */
        private set

    /** BasePaywallDialog reports its visit (after its event collector is running) with its scenario. */
    fun handleVisit(scenario: UnitPaywallType) {
        visitedScenario = scenario
    }
}
