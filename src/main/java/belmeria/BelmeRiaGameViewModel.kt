/*
 * Hosts a vocabulary game session. The current mode and mute flag live in a state flow that is
 * restored from SavedStateHandle. handleEvent routes each session event from the game screens.
 * One-shot outcomes (finish, topic list, notice) go out on a buffered effect channel. Submitted
 * results are deduplicated by client record id before a coroutine handles them, and Continue
 * either advances to the next implemented game mode or ends at the topic list.
 */
package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activation.VocabHowtoTracker
import app.collector.PaywallAnalytics
import app.delegate.DelegateHandler
import app.dispatch9.LambdaDispatcher
import app.fetch.ModeRouter
import app.session3.StudySessionUseCase
import app.sort.SyncUseCase
import app.tagged.TaggedDelegate
import app.tracking.Holder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import syrevel.GameEventType
import syrevel.StudyMode
import belmeria.GameSessionEvent.CloseScreen as CloseEvent

@HiltViewModel
internal class BelmeRiaGameViewModel @Inject constructor(
    private val wordRepository: Holder,
    @Named("session") internal val resultsRepository: DelegateHandler,
    private val dispatcher: SyncUseCase,
    private val vocabRepository: Holder,
    taggedDelegate: TaggedDelegate,
    howtoTracker: VocabHowtoTracker,
    @Named("game_sounds") internal val settingsStore: StudySessionUseCase,
    private val analytics: PaywallAnalytics,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Mode requested at launch; it is null when the extra is absent or names no mode. It decides
     * which label modeLabel returns and whether init emits a notice.
     */
    private val initialMode: StudyMode? = StudyMode.findModeByNameOrAlias(
        savedStateHandle.get<String>("extra_vocab_notebook_game_mode")
    )
    /**
     * With 8 slots of extra buffer and SUSPEND overflow, an emitter waits rather than dropping a
     * step while collectors lag.
     */
    val stepFlowSource = MutableSharedFlow<CueDetail>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val stepFlow = stepFlowSource.asSharedFlow()
    /** The launch extras, with the session id a renewed session saves; the game screens take their session id from it. */
    internal val savedState: SavedStateHandle get() = savedStateHandle
    internal val player = GameCuePlayer(
        taggedDelegate,
        howtoTracker,
        viewModelScope,
        LambdaDispatcher(this, 7)
    )
    /**
     * The saved host mode wins, so a mode reached through Continue survives process death.
     * Otherwise the launch mode is used only if it is a game mode; for example, a non-game launch
     * mode with no saved host mode gives null. Muted defaults to false.
     */
    val state = MutableStateFlow(
        ImportStore(
            mode = StudyMode.findModeByNameOrAlias(
                savedStateHandle.get<String>("vocab_notebook_game_host_mode")
            ) ?: if (initialMode?.isGameMode() == true) initialMode else null,
            muted = savedStateHandle.get<Boolean>("vocab_notebook_game_host_muted") ?: false,
            savedIds = emptyList()
        )
    )
    val stateFlow = state.asStateFlow()
    /**
     * BUFFERED lets effects sent before the screen collects, such as from init, wait in the queue;
     * receiveAsFlow hands each effect to one collector only.
     */
    private val effectChannel = Channel<SessionEndedSignal>(Channel.BUFFERED)
    val effectFlow = effectChannel.receiveAsFlow()
    /**
     * Client record ids already submitted; only membership is used.
     */
    private val seenIds =
        LinkedHashSet<String>()

    init {
        val muted = state.value.muted
        player.muted = muted
        if (muted) {
            player.stop()
        }
        settingsStore.sessionStore.engine.acquireDevice()
        // A game mode missing from ModeRouter.gameModes and a missing or non-game launch mode each
        // emit a different notice. An implemented game mode emits nothing.
        if (initialMode != null && initialMode.isGameMode()) {
            if (initialMode !in ModeRouter.gameModes) {
                emit(SessionEndedNotice(2131955320))
            }
        } else {
            emit(SessionEndedNotice(2131954973))
        }
    }

    private fun emit(
        n1: SessionEndedSignal
    ) {
        effectChannel.trySend(
            n1
        )
    }

    /**
     * Fetches the game results again; the game screen calls it on every start (the fetch kind of
     * BelmeRiaSuspendAction, GameResultsFetchAction, runs the same call).
     */
    internal suspend fun refreshSession() {
        resultsRepository.fetchFromRepository()
    }

    /**
     * Sync finishes before FinishEvent is sent, so the screen closes only after it returns; if
     * sync throws, no FinishEvent is sent.
     */
    internal suspend fun syncAndFinish() {
        dispatcher.sync()
        emit(FinishEvent)
    }

    override fun onCleared() {
        player.stop()
    }

    /**
     * Returns the picker label only for the mode given at launch; every mode reached later gets
     * the continue label.
     */
    internal fun modeLabel(
        mode: StudyMode
    ): String {
        if (mode == initialMode) {
            return ANALYTICS_MODE_PICKER
        }
        return ANALYTICS_MODE_CONTINUE
    }

    /**
     * from is the mode whose screen raised the event; only Continue and Paywall read it.
     */
    fun handleEvent(from: StudyMode, event: SessionEndedEvent) {
        when (event) {
            is PlaySound -> {
                player.play(event.cue)
            }

            is Effect -> {
                // Effects are skipped while muted, whereas PlaySound cues go to the player, which
                // keeps its own mute flag.
                if (!state.value.muted) {
                    settingsStore.playEffect(event.sfx)
                }
            }

            DismissEvent -> {
            }

            // The session controller sends its result as GameSessionEvent.Submit (belmeria.Submit, the
            // factory entry of the same request, is created nowhere).
            is GameSessionEvent.Submit -> {
                val request = event.request
                val id = request.clientRecordId.value
                // add returns false for an id already seen, so a repeated submission plays no
                // sound and starts no second coroutine.
                if (seenIds.add(id)) {
                    if (!state.value.muted) {
                        settingsStore.playEffect(GameEventType.FINISH)
                    }
                    viewModelScope.launch(
                        block = SuspendBlock(this, request, id, null, 6)
                    )
                }
            }

            is Continue -> {
                val implemented = ModeRouter.gameModes
                // Only implemented game modes are offered as candidates, and a non-game from mode
                // never advances.
                val next = if (from.isGameMode()) {
                    com.bumptech.glide.UiHelpers2.findNextMode(
                        from,
                        event.tiles
                    ) { it in implemented }
                } else {
                    null
                }
                // With no next mode the screen goes to the topic list. Otherwise the mode is saved
                // first so it survives process death, then published in state.
                if (next == null) {
                    emit(TopicListState)
                } else {
                    savedStateHandle.set("vocab_notebook_game_host_mode", next.key)
                    state.update {
                        it.copy(
                            mode = next
                        )
                    }
                }
            }

            CloseEvent -> emit(FinishEvent)
            is SessionEndedMessage -> emit(SessionEndedNotice(event.messageRes))
            is SessionRenewedEvent -> savedStateHandle.set(
                "extra_vocab_notebook_game_session_id",
                event.sessionId
            )

            SyncAndCloseEvent -> {
                viewModelScope.launch(
                    block = BelmeRiaSuspendAction(
                        this,
                        null,
                        0
                    )
                )
            }

            is Paywall -> {
                val reason = event.reason
                viewModelScope.launch(
                    block = SuspendBlock(
                        reason,
                        this,
                        from,
                        null,
                        5
                    )
                )
            }
        }
    }

    /**
     * The new flag is saved, handed to the player and published in state. Sounds stop only when
     * muting: toggling from false stops the player and all effects, while toggling from true only
     * unmutes.
     */
    fun toggleMuted() {
        val was = state.value.muted
        val now = was.not()
        savedStateHandle.set("vocab_notebook_game_host_muted", now)
        player.muted = now
        if (was == false) {
            player.stop()
        }
        if (was == false) {
            settingsStore.stopAllSounds()
        }
        state.update {
            it.copy(
                muted = now
            )
        }
        // Analytics fire only when a mode is set, and report the new muted value.
        val currentMode = state.value.mode
        if (currentMode != null) {
            analytics.trackEvent(
                "vnb_game_sound_toggle",
                mapOf(
                    "mode" to currentMode.key,
                    "muted" to now
                )
            )
        }
    }

    internal companion object {
        private const val ANALYTICS_MODE_PICKER = "picker"
        private const val ANALYTICS_MODE_CONTINUE = "continue"
    }
}
