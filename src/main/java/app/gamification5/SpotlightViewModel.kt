/*
 * Builds the header with the streak and water counts and decides whether the intro spotlight
 * shows. It then hands off pending celebrations and any streak repair offer as one-shot events.
 * loadSpotlight fetches the config in one coroutine and runs the main sequence in another: sync
 * the ledger, get the state, publish the header, schedule reminders, summarize celebrations, then
 * offer the repair. markSpotlightSkipped stores the skip flag that loadSpotlight reads, so the
 * spotlight stays hidden on later loads.
 */
package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationDataLoader
import app.celebration.GamificationEntryLoader
import app.celebration.GamificationEventStore
import app.celebration.GamificationQueueFlusher
import app.celebration.GamificationStateUseCase
import app.celebration.PendingCelebrationBatch
import app.dispatch.AppHelpers
import app.gamification2.toConfig
import app.gamification3.GamificationConfig
import app.streak.StreakUtils
import com.belmevex.heyjapan.model.Event
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

@HiltViewModel
class SpotlightViewModel @Inject constructor(
    private val streakRepository: GamificationStateUseCase,
    private val goalRepository: GamificationStateUseCase,
    val spotlightUseCase: GamificationEventStore,
    private val settings: GamificationDataLoader,
    private val analytics: GamificationEntryLoader,
    private val stageUseCase: GamificationEventStore,
    private val goalUseCase: GamificationQueueFlusher,
    @Named("streak_reminders") private val spotlightMapper: AppHelpers
) : ViewModel() {

    private val spotlightLive = MutableLiveData(GamificationHeaderUiState(0, 0, visible = false, show = false))
    val spotlightLiveReadOnly: LiveData<GamificationHeaderUiState> = spotlightLive

    private val eventLive = MutableLiveData<Event<PendingCelebrationBatch>?>()
    val eventLiveReadOnly: LiveData<Event<PendingCelebrationBatch>?> = eventLive

    private val stageLive = MutableLiveData<Event<RepairOfferPayload>?>()
    val stageLiveReadOnly: LiveData<Event<RepairOfferPayload>?> = stageLive

    fun markSpotlightSkipped() {
        analytics.repository.localStore.storage.putValue(true, "gamification_spotlight_skipped")
        // The skip flag is stored even when no header is held. With a header, only show is
        // cleared, and streak, water and visible are kept.
        val current = spotlightLive.value ?: return
        val show = current.visible
        val streak = current.streak
        val water = current.water
        spotlightLive.value = GamificationHeaderUiState(streak, water, show, false)
    }

    fun loadSpotlight() {
        // The result is discarded and failures are ignored. It runs apart from the coroutine
        // below, so neither waits for the other.
        viewModelScope.launch {
            runCatching { goalUseCase.repository.getConfig() }
        }

        viewModelScope.launch {
            // A failed sync is ignored, so the header still loads.
            runCatching { stageUseCase.syncLedger() }

            // A failed or null fetch falls back to getState. If both give null, the header is
            // published hidden with zeros and nothing else runs.
            val state = streakRepository.fetchState().getOrNull() ?: streakRepository.getState()

            val header = if (state == null) {
                GamificationHeaderUiState(0, 0, visible = false, show = false)
            } else {
                // Shows only when the intro is unseen and the skip flag is not stored as true. A
                // missing or non-Boolean value counts as not skipped.
                val shouldShow = state.introSeen.not() && (settings.repository.localStore.storage.getValue(
                    "gamification_spotlight_skipped"
                ) as? Boolean != true)
                GamificationHeaderUiState(state.streak, state.water, visible = true, show = shouldShow)
            }
            spotlightLive.value = header

            if (state == null) {
                return@launch
            }

            // A failure while scheduling reminders is ignored, so celebrations and the repair
            // offer still go out.
            runCatching { spotlightMapper.scheduleReminders(state) }

            val actions = goalRepository.summarize(state)
            // Celebrations are published only when the summary holds at least one, wrapped in a
            // one-shot Event.
            if ((actions.celebrations as List<*>).isNotEmpty()) {
                eventLive.value = Event(actions)
            }

            val repair = state.streakRepair
            if (repair != null) {
                // The stage is looked up for the repair's days among the cached config's tree
                // stages. When no config is cached or its conversion yields null, the default
                // stages are used.
                stageLive.value = Event(
                    RepairOfferPayload(
                        offer = repair,
                        water = state.water,
                        stage = StreakUtils.findStage(
                            repair.days,
                            goalUseCase.repository.localStore.loadConfig()?.toConfig()?.treeStages
                                ?: GamificationConfig.DEFAULT.treeStages
                        )
                    )
                )
            }
        }
    }
}
