package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationLocalCache
import app.celebration.GamificationQueueFlusher
import app.celebration.GamificationRewardUseCase
import app.celebration.GamificationStateFetcher
import com.belmevex.heyjapan.model.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class GoalViewModel @Inject constructor(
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

    /**
     * Loads the goal options and the current goal through GoalSelectionTask (GamificationIntroActivity
     * starts it when no goals are held and no load runs). loading stays set when the load fails, as
     * GoalSelectionTask documents; the failure is reported once on errorEvent, which the intro
     * screen shows as the stages-load-failed toast (GamificationIntroCallback 1).
     */
    fun loadGoals() {
        loading = true
        viewModelScope.launch {
            runCatching { GoalSelectionTask(this@GoalViewModel).loadGoals() }
                .onFailure { errorEvent.value = Event(Unit) }
        }
    }
}
