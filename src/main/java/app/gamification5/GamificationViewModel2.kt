/*
 * Steps through the items list one entry at a time and holds the tree stages and streak milestones
 * that the celebrations use. showCurrentItem publishes items[index], and advance moves index
 * forward until the list runs out, when celebratedLive turns true instead. Both lists start from
 * the stored config, and refreshConfig can replace them later. syncState publishes the
 * share-reward claim through actionEvent.
 */
package app.gamification5

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationEntryLoader
import app.celebration.GamificationLocalCache
import app.celebration.GamificationQueueFlusher
import app.celebration.GamificationRewardUseCase
import app.celebration.GamificationStateFetcher
import app.celebration.GamificationStateUseCase
import app.gamification3.GamificationConfig
import app.gamification3.StageThreshold
import app.gamification3.StreakDay
import app.gamification3.PendingEvent2
import app.gamification3.StreakReward
import com.belmevex.heyjapan.model.Event
import kotlinx.coroutines.launch

@HiltViewModel
class GamificationViewModel2 @Inject constructor(
    private val repository: GamificationEntryLoader,
    private val stateSource: GamificationQueueFlusher,
    val settings: GamificationStateUseCase,
    val streakReader: GamificationLocalCache,
    private val analytics: GamificationStateFetcher,
    val navigator: GamificationRewardUseCase
) : ViewModel() {

    val items = mutableListOf<PendingEvent2>()
    var index = 0
    var answered = false
    var hasShown = false

    /**
     * Read once, when the view model is built. Later changes reach only the two lists, through
     * refreshConfig.
     */
    val config: GamificationConfig =
        stateSource.repository.readConfig()

    // Empty lists in the stored config fall back to the defaults.
    var streakList: List<StageThreshold> =
        config.treeStages.takeIf { stages -> stages.isNotEmpty() } ?: GamificationConfig.DEFAULT.treeStages

    var stageList: List<StreakReward> =
        config.streakMilestones.takeIf { m -> m.isNotEmpty() } ?: GamificationConfig.DEFAULT.streakMilestones

    private val _selectedItem = MutableLiveData<PendingEvent2?>()
    val selectedItemLive: LiveData<PendingEvent2?> = _selectedItem

    private val _celebrated = MutableLiveData(false)
    val celebratedLive: MutableLiveData<Boolean> = _celebrated

    private val _errorEvent = MutableLiveData<Event<Unit>?>(null)
    val errorEvents: LiveData<Event<Unit>?> = _errorEvent

    private val _shareReward = MutableLiveData<Int?>()

    /** Water given for sharing (0 when nothing was given); the screen's share button follows it. */
    val actionEvent: LiveData<Int?> = _shareReward

    /**
     * Claims the share reward (only when [eligible]: today's learning is done) and publishes what
     * it gave; a failed claim publishes 0. The celebration's share tap (AdapterCallback kind 13) calls it.
     */
    suspend fun syncState(eligible: Boolean) {
        // getOrNull turns a failed claim into null, which is then published as 0.
        _shareReward.value = navigator.claimShareReward(eligible).getOrNull() ?: 0
    }

    fun showCurrentItem() {
        // index must be inside items. On an empty list, or once index has passed the end, this
        // throws, so call it only while index < items.size.
        val current = items[index]
        _selectedItem.value = current
        hasShown = true
        
        // The item is already published before the flag write starts. The write runs in the
        // background and is only done for a StreakDay marked isFirstEver.
        if (current is StreakDay && current.isFirstEver) {
            viewModelScope.launch {
                repository.repository.localStore.storage.putValue(true, "gamification_first_streak_celebrated")
            }
        }
    }

    fun advance() {
        // With 3 items and index 2, index becomes 3, so celebratedLive turns true and nothing more
        // is shown. index is not reset here.
        index++
        if (index >= items.size) {
            _celebrated.value = true
        } else {
            showCurrentItem()
        }
    }

    suspend fun refreshConfig() {
        // The constructor reads the stored config, but this fetches a new one. An empty list in it
        // leaves the current list, stored or default, in place.
        val config = stateSource.repository.getConfig()
        val newTreeStages = config.treeStages
        if (newTreeStages.isNotEmpty()) streakList = newTreeStages
        val newMilestones = config.streakMilestones
        if (newMilestones.isNotEmpty()) stageList = newMilestones
    }
}
