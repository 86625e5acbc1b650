package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.celebration.GamificationLocalCache
import app.celebration.GamificationQueueFlusher
import app.celebration.GamificationRewardUseCase
import app.celebration.GamificationStateFetcher
import com.belmevex.heyjapan.model.Event

class GoalViewModel(
    val goalUseCase: GamificationQueueFlusher,
    val goalsUseCase: GamificationRewardUseCase,
    val streakUseCase: GamificationLocalCache,
    val settings: GamificationStateFetcher
) : ViewModel() {

    /**
     * Written directly by GoalSelectionTask. errorEvents and goalsReadOnly expose the same
     * instances read-only.
     */
    val errorEvent = MutableLiveData<Event<Unit>>()
    val errorEvents: LiveData<Event<Unit>> = errorEvent

    val goals = MutableLiveData<GamificationGoalUiState>()
    val goalsReadOnly: LiveData<GamificationGoalUiState> = goals

    /**
     * Plain fields, not observable. GoalSelectionTask clears loading after goals are posted.
     */
    var celebrated = false
    var loading = false
}
