package app.gamification5

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationEventStore
import app.celebration.GamificationLocalCache
import app.celebration.GamificationStateFetcher
import app.celebration.GamificationStateUseCase
import app.gamification3.CelebrationItem
import app.tasks.AppTaskLambda
import com.belmevex.heyjapan.model.Event
import gamification.GamificationAnalytics
import kotlinx.coroutines.launch

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    val goalUseCase: GamificationLocalCache,
    val streakUseCase: GamificationStateFetcher,
    val settings: GamificationStateUseCase,
    val navigator: GamificationEventStore,
    val analytics: GamificationAnalytics
) : ViewModel() {

    val selection = MutableLiveData<GamificationResult?>()
    val selectionReadOnly: LiveData<GamificationResult?> = selection
    val result = MutableLiveData<GamificationResult?>()
    val event = MutableLiveData<Event<Unit>?>()

    fun submitSelection() {
        // Only an Offer is submitted. Any other result, or null, is ignored.
        val offer = selection.value as? Offer ?: return
        // An unaffordable offer returns without changing selection or posting an event.
        if (!offer.isAffordable()) return
        // Replaced before launch, so a second submit finds no Offer and returns early.
        selection.value = StreakProcessing(offer.streakDays)
        viewModelScope.launch(block = AppTaskLambda(this, offer))
    }

    /**
     * Sends the decline of the repair [declined] (the offer or failure the sheet showed) to the
     * server through the streak use case; the sheet has already moved on, so nothing is shown.
     */
    suspend fun declineRepair(declined: GamificationResult?) {
        streakUseCase.fetchGamificationState()
    }

    /** The sheet's state: [selection] once it holds one (null is never shown). */
    val uiState: LiveData<GamificationResult> = MediatorLiveData<GamificationResult>().apply {
        addSource(selection) { state -> if (state != null) value = state }
    }

    private val _events = MutableLiveData<RepairEvent>()
    val events: LiveData<RepairEvent> = _events

    /** The tree stage the repair restores; the sheet describes the extra days it brings. */
    val selectedStage = MutableLiveData<CelebrationItem?>()

    /**
     * Opens the sheet on the offer from its arguments: [days] of streak restored at [celebrationItem]
     * for [price] water out of [amount], or for nothing when [isFree]. A recreated sheet keeps the
     * state it already has; without a stage there is nothing to repair and the sheet closes.
     */
    fun init(days: Int, isFree: Boolean, price: Int, amount: Int, celebrationItem: CelebrationItem?) {
        if (selection.value != null) return
        if (celebrationItem == null) {
            selection.value = RepairNoneState
            return
        }
        selectedStage.value = celebrationItem
        selection.value = Offer(days, celebrationItem, amount, price, isFree)
    }

    /** Shows the sheet directly at [phase] (test screens), built from the same arguments as [init]. */
    fun initPreview(phase: PreviewPhase, days: Int, isFree: Boolean, price: Int, amount: Int, celebrationItem: CelebrationItem?) {
        if (celebrationItem == null) {
            selection.value = RepairNoneState
            return
        }
        selectedStage.value = celebrationItem
        val offer = Offer(days, celebrationItem, amount, price, isFree)
        selection.value = when (phase) {
            PreviewPhase.CONFIRM, PreviewPhase.INSUFFICIENT -> offer
            PreviewPhase.PROCESSING -> StreakProcessing(days)
            PreviewPhase.SUCCESS -> SuccessResult(days, celebrationItem, amount)
            PreviewPhase.FAILED -> FailedResult(offer)
        }
    }

    /**
     * The main button: repairs an affordable offer (one the water does not cover sends the user to a
     * lesson), acknowledges a success, and closes a failure as declined.
     */
    fun onRepairClick() {
        when (val state = selection.value) {
            is Offer -> if (state.isAffordable()) submitSelection() else _events.value = RepairEvent.GoToLesson
            is SuccessResult -> _events.value = RepairEvent.Success
            is FailedResult -> onNotNowClick()
            else -> {}
        }
    }

    /** Declines what the sheet shows: it closes at once and the decline is sent in the background. */
    fun onNotNowClick() {
        val declined = selection.value
        selection.value = RepairNoneState
        viewModelScope.launch { declineRepair(declined) }
    }
}
