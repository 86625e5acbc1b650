package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.billing.plan.ClickHandler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.celebration.DatabaseTransactor
import app.celebration.GamificationRewardUseCase
import app.gamification2.toConfig
import app.gamification3.GamificationConfig
import app.gamification3.LearningActivity
import app.gamification3.PendingEvent2
import app.streak.StreakUtils
import gamification.GamificationAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class ActivityRecordViewModel @Inject constructor(
    private val repository: GamificationRewardUseCase,
    private val store: DatabaseTransactor,
    private val savedStateHandle: SavedStateHandle,
    private val analytics: GamificationAnalytics
) : ViewModel() {

    private val _awardState = MutableLiveData(GamificationAwardUiState())
    val awardState: LiveData<GamificationAwardUiState> = _awardState

    /** The award the completion screens show: null while none is shown (the default state). */
    val statusState: LiveData<GamificationAwardUiState?> = _awardState.map { it.takeIf { award -> award.shown } }
    private val _events = MutableLiveData<GamificationAwardUiEvent?>()
    val events: LiveData<GamificationAwardUiEvent?> = _events

    /** Caller-supplied completion keys already recorded. */
    private val completedKeys = mutableSetOf<String>()

    fun recordActivity(completionKey: String, build: (String) -> LearningActivity) {
        // Each completion key is recorded only once.
        if (!completedKeys.add(completionKey)) return

        val recordIdKey = "gamification_record_id:$completionKey"
        val recordId = savedStateHandle.get<String>(recordIdKey)
            ?: UUID.randomUUID().toString().also { savedStateHandle[recordIdKey] = it }
        val activity = build(recordId)

        // Predict this activity's water locally from the cached config.
        val predStages = StreakUtils.stages
        val repo = store.repository
        val preReward = repo.peekState()
        val preConfig = repo.localStore.loadConfig()?.toConfig() ?: GamificationConfig.DEFAULT
        // A missing type gives 0, and a null perfect counts as not perfect. With 10 per activity
        // and a perfect bonus of 5, a perfect activity predicts 15.
        val predictedWater = (preConfig.waterPerActivity[activity.type] ?: 0) +
            if (activity.perfect == true) preConfig.perfectLessonWater else 0
        // The milestone bonus only applies to the first activity of the day.
        val bonusPasses = preReward == null || !preReward.todayDone
        // The day this activity would reach. With no progress that is day 1.
        val predictedDay = (preReward?.streak ?: 0) + 1
        val predictedMilestoneBonus = if (bonusPasses) {
            // Only a milestone exactly on predictedDay adds water.
            preConfig.streakMilestones.firstOrNull { it.day == predictedDay }?.water ?: 0
        } else 0
        // This is a local prediction published before submitRecord runs.
        _awardState.value = GamificationAwardUiState(
            predictedWater + predictedMilestoneBonus,
            true,
            true,
        )

        viewModelScope.launch {
            submitRecord(activity)
        }
    }

    /**
     * Records [activity] through the repository. On success the award state shows the water
     * actually awarded (no longer predicted) and any queued celebrations are posted on [events].
     * A failed record leaves the predicted award in place.
     */
    private suspend fun submitRecord(activity: LearningActivity) {
        repository.buildRewardEvents(activity).onSuccess { result ->
            _awardState.value = GamificationAwardUiState(result.award.awardedWater, true, false)
            @Suppress("UNCHECKED_CAST")
            val celebrations = result.celebrations as List<PendingEvent2>
            if (celebrations.isNotEmpty()) {
                _events.value = GamificationAwardUiEvent(celebrations)
            }
        }
    }

    /**
     * The activity form of UiHelpers.observeCelebrations: the celebrations of each award event wait in [box] until the
     * screen launches them (UiHelpers.launchPendingCelebrations), and [onCelebrations] is told of them.
     */
    fun observeEvents(owner: LifecycleOwner, box: ClickHandler, onCelebrations: (List<PendingEvent2>?) -> Unit) {
        events.observe(owner) { event ->
            val celebrations = event?.celebrations
            box.target = celebrations
            onCelebrations(celebrations)
        }
    }
}
