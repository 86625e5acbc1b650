package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationEventStore
import app.celebration.GamificationLocalCache
import app.celebration.GamificationStateFetcher
import app.celebration.GamificationStateUseCase
import app.tasks.AppTaskLambda
import com.belmevex.heyjapan.model.Event
import gamification.GamificationAnalytics
import kotlinx.coroutines.launch

class AnalyticsViewModel(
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
}
