/*
 * Drives the alphabet pronunciation challenge from parcelled args read out of SavedStateHandle,
 * holding one UI state whose step moves through name loading, ready, recording, scoring and
 * result. Every state change in this class goes through updateState, which also persists the step
 * and text inputs. Recording is a chain of jobs: startRecording launches startJob, which opens a
 * session and launches recordingJob, and finishRecording stops the recorder and launches
 * scoringJob. activeSession links them, and scoring drops audio whose session has since been
 * replaced.
 */
package alphabet.challenge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenGateway
import app.command.PlatinumOffer
import app.command.PlatinumSpeechScore
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.download.TouchpointTracker
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platinum.challenge.ChallengeFlow
import platinum.challenge.ChallengeSource
import platinum.challenge.ChallengeStatus
import platinum.challenge.FetchError
import platinum.challenge.PlatinumAlphabetChallengeSentence
import platinum.challenge.PlatinumChallengeName
import platinum.challenge.Ready as ReadyState

@HiltViewModel
class PlatinumAlphabetChallengeViewModel @Inject constructor(
    internal val savedStateHandle: SavedStateHandle,
    private val generateNameUseCase: GenerateChallengeNameUseCase,
    private val resolveNamePromptUseCase: TouchpointEligibilityRepository,
    private val buildSpeechContentUseCase: BuildSpeechContentUseCase,
    private val pronunciationRepository: TouchpointEligibilityRepository,
    private val aiRepository: PlatinumAiRepository,
    private val promptProvider: OwnerIdProvider,
    private val challengeSaveStateRegistry: SavedStateHandle,
    private val navigator: TouchpointEligibilityRepository,
    @Named("session") private val permissionChecker: DelegateHandler,
    internal val soundPlayer: TokenGateway,
    internal val analytics: TouchpointTracker,
    internal val recorder: PlatinumAlphabetRecorder,
    @Named("speech_player") private val speechRecognizerHolder: DelegateHolder,
) : ViewModel() {
    var lastResult: PlatinumOffer? = null

    internal var recordingJob: Job? = null
    private var scoringJob: Job? = null
    /**
     * Active while recorder.start() runs; startRecording, onMicReleased and speakName each check
     * it before acting.
     */
    private var startJob: Job? = null

    /** Set when the mic is released while recording is still starting. */
    internal var recordPending: Boolean = false

    var nameLoaded: Boolean = false
    var nameInputEnabled: Boolean = false
    var selectedName: PlatinumChallengeName? = null
    /**
     * The session being recorded or scored; resetRecording and confirmName clear it, so
     * scoreRecording returns without a result if it reads audio for an older session.
     */
    var activeSession: PlatinumSpeechScore? = null

    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Construction throws IllegalArgumentException when no args are stored under ARGS.
     */
    val initialArgs: PlatinumAlphabetChallengeArgs =
        savedStateHandle.get<PlatinumAlphabetChallengeArgs>(ARGS)
            ?: throw IllegalArgumentException("thiếu PlatinumAlphabetChallengeArgs")

    val flow: ChallengeFlow = initialArgs.flow

    /**
     * Flows needing a name start in NAME_LOADING until start() resolves one; others start READY.
     */
    internal val _uiState = MutableStateFlow(
        PlatinumAlphabetChallengeUiState(
            flow,
            if (flow.requiresName()) ChallengeState.NAME_LOADING else ChallengeState.READY,
            null,
            "",
            "",
            null,
            null,
            when (flow) {
                ChallengeFlow.A, ChallengeFlow.A_P -> ExitReason.OPEN_KATAKANA_FIRST
                ChallengeFlow.B, ChallengeFlow.B_F -> ExitReason.OPEN_COURSE_FIRST
            },
        ),
    )
    val uiState: StateFlow<PlatinumAlphabetChallengeUiState> = _uiState.asStateFlow()

    /**
     * Buffered so trySend in onUnlockClick can queue an event before a collector attaches;
     * receiveAsFlow gives each event to only one collector.
     */
    private val _events = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = _events.receiveAsFlow()

    /** Debug overrides for the sheet; null when none are set. */
    val debugState = MutableStateFlow<PlatinumAlphabetChallengeDebug?>(null)

    /** Stops the recorder on its own dispatcher; recorder errors are ignored. */
    suspend fun stopRecorderSafely() {
        try {
            withContext(recorder.dispatcher) { recorder.stop() }
        } catch (error: CancellationException) {
            // Rethrowing cancellation keeps a cancelled caller cancelled; only other exceptions
            // are swallowed.
            throw error
        } catch (error: Exception) {
        }
    }

    /** Clears the saved challenge progress for a new owner and loads the name to practise. */
    suspend fun start(owner: String) {
        // Clears all saved progress before recording the new owner, so nothing from a previous
        // owner's run is restored.
        for (key in listOf(
            KEY_STEP,
            KEY_NAME_INPUT,
            KEY_KATAKANA_INPUT,
            KEY_NAME_DISPLAY,
            KEY_NAME_KATAKANA,
            KEY_NAME_ROMAJI,
            KEY_NAME_SOURCE,
        )) {
            savedStateHandle.remove<Any>(key)
        }
        savedStateHandle[KEY_OWNER] = owner
        if (!flow.requiresName()) {
            updateState { it.copy(step = ChallengeState.READY) }
            return
        }
        // Generation runs on the IO dispatcher; a ready status prefills the generated display name
        // and moves to NAME, while FetchError moves to NAME_ERROR.
        val status: ChallengeStatus = withContext(ioDispatcher) { generateNameUseCase() }
        when (status) {
            is ReadyState -> {
                val name = status.display
                val source = ChallengeSource.PROFILE
                updateState { it.copy(step = ChallengeState.NAME, nameInput = name) }
                // The sentence loads in its own coroutine, so start() returns once the name is
                // shown; the source is always PROFILE here.
                viewModelScope.launch { loadSentence(name, source) }
            }

            is FetchError -> updateState { it.copy(step = ChallengeState.NAME_ERROR) }
        }
    }

    private suspend fun loadSentence(name: String, source: ChallengeSource) {
        val sentence: PlatinumAlphabetChallengeSentence =
            withContext(ioDispatcher) { buildSpeechContentUseCase.build(name, source) }
        updateState { it.copy(sentence = sentence) }
    }

    /** Scores the last recording again when the result is currently shown. */
    suspend fun rescoreIfResult() {
        // Nothing happens unless a session exists, RESULT is showing and a sentence is loaded.
        val session = activeSession ?: return
        val state = _uiState.value
        if (state.step != ChallengeState.RESULT) return
        val sentence = state.sentence ?: return
        scoreRecording(session, sentence)
    }

    /** Reloads the offer and keeps it only when it belongs to the current owner. */
    suspend fun refreshOffer() {
        val offer: PlatinumOffer = withContext(ioDispatcher) { pronunciationRepository.resolveSession() }
        val ownerId = offer.ownerKey
        // An offer whose owner key differs from the owner id returned by fetchNamePrompt is
        // dropped.
        lastResult = if (ownerId == fetchNamePrompt()) offer else null
        val result = _uiState.value.result ?: return
        updateState { it.copy(result = result) }
    }

    // sublineCopy() moved to alphabet/challenge/AlphabetSublineCopy.kt (nothing calls it).

    fun updateState(update: (PlatinumAlphabetChallengeUiState) -> PlatinumAlphabetChallengeUiState) {
        // update may rerun the lambda on contention, so callers should pass a pure function.
        _uiState.update(update)
        val s = _uiState.value
        // Only a coarse step is persisted: NAME_LOADING and NAME save as NAME, NAME_ERROR as
        // itself, and every other step, e.g. RECORDING or RESULT, saves as READY.
        savedStateHandle[KEY_STEP] = when (s.step) {
            ChallengeState.NAME_LOADING, ChallengeState.NAME -> "NAME"
            ChallengeState.NAME_ERROR -> "NAME_ERROR"
            else -> "READY"
        }
        savedStateHandle[KEY_NAME_INPUT] = s.nameInput
        savedStateHandle[KEY_KATAKANA_INPUT] = s.katakanaInput
    }

    suspend fun scoreRecording(
        currentSession: PlatinumSpeechScore,
        currentSentence: PlatinumAlphabetChallengeSentence,
    ) {
        val (audio, transcript) = withContext(ioDispatcher) { recorder.readRecording() }
        // A newer recording replaced this one while it was being read
        if (activeSession !== currentSession) return
        val result = aiRepository.score(currentSession, currentSentence, flow, audio, transcript)
        updateState { it.copy(step = ChallengeState.RESULT, result = result) }
    }

    fun startRecording() {
        if (startJob?.isActive == true) return
        speechRecognizerHolder.delegate.stopSpeaking()
        // Cleared before launching so a release flag left from an earlier attempt cannot cancel
        // this start.
        recordPending = false
        startJob = viewModelScope.launch {
            val session = recorder.start()
            // The mic was released while the recorder was starting, so the recording is not kept.
            if (recordPending) {
                recordPending = false
                stopRecorderSafely()
                return@launch
            }
            activeSession = session
            updateState { it.copy(step = ChallengeState.RECORDING) }
            recordingJob = viewModelScope.launch { recorder.record(session) }
        }
    }

    fun finishRecording() {
        // Only acts while RECORDING; with no loaded sentence just the recording job is cancelled
        // and no scoring job starts.
        if (_uiState.value.step != ChallengeState.RECORDING) return
        val stopRecorder: suspend () -> Unit = { stopRecorderSafely() }
        val sentence = _uiState.value.sentence
        if (sentence != null) {
            // SCORING is set before the coroutine runs, so the step leaves RECORDING at once and a
            // repeated call returns early.
            updateState { it.copy(step = ChallengeState.SCORING) }
            scoringJob = viewModelScope.launch {
                stopRecorder()
                // The session is read only after the recorder stops; if it was cleared meanwhile,
                // nothing is scored.
                val session = activeSession ?: return@launch
                scoreRecording(session, sentence)
            }
        }
        recordingJob?.cancel()
        recordingJob = null
    }

    fun resetRecording() {
        scoringJob?.cancel()
        scoringJob = null
        activeSession = null
        updateState { it.copy(step = ChallengeState.READY, result = null) }
    }

    override fun onCleared() {
        // Stops the engine directly, with no coroutine, since viewModelScope is already cancelled
        // by the time onCleared runs.
        recorder.released = true
        recorder.engine.stopRecording()
        speechRecognizerHolder.delegate.releaseTts()
    }

    fun onMicReleased() {
        // During startup only the flag is set; the start job sees it after recorder.start()
        // returns and stops the recorder without keeping the session.
        if (startJob?.isActive == true) {
            recordPending = true
            return
        }
        if (_uiState.value.step != ChallengeState.RECORDING) return
        recordingJob?.cancel()
        recordingJob = null
        // Stopping suspends, so it runs in a coroutine; unlike finishRecording, the step returns
        // to READY without scoring.
        viewModelScope.launch { stopRecorderSafely() }
        updateState { it.copy(step = ChallengeState.READY) }
    }

    fun selectName(name: PlatinumChallengeName) {
        // Each name field is saved under its own key, with the source stored by enum name.
        selectedName = name
        savedStateHandle[KEY_NAME_DISPLAY] = name.display
        savedStateHandle[KEY_NAME_KATAKANA] = name.katakana
        savedStateHandle[KEY_NAME_ROMAJI] = name.romaji
        savedStateHandle[KEY_NAME_SOURCE] = name.source.name
        updateState { it.copy(nameInput = name.display) }
    }

    /**
     * Reads the owner id from promptProvider on the IO dispatcher; refreshOffer compares offers
     * against it.
     */
    suspend fun fetchNamePrompt(): String? = withContext(ioDispatcher) {
        promptProvider.ownerId()
    }

    fun confirmName() {
        if (!flow.requiresName()) return
        // A picked name is used unless its source is SAMPLE; otherwise the typed nameInput is
        // kept. E.g. a PROFILE pick "Aki" with input "Ak" confirms "Aki".
        val typedName = selectedName?.takeIf {
            it.source != ChallengeSource.SAMPLE
        }?.display ?: _uiState.value.nameInput
        scoringJob?.cancel()
        scoringJob = null
        activeSession = null
        updateState { it.copy(nameInput = typedName, result = null) }
    }

    fun speakName() {
        val state = _uiState.value
        val step = state.step
        if (step == ChallengeState.RECORDING || step == ChallengeState.SCORING) return
        if (startJob?.isActive == true) return
        val text = state.sentence?.display ?: return
        // Spaces are removed before the text goes to speak, e.g. "ア イ" becomes "アイ".
        speechRecognizerHolder.delegate.speak(text.replace(" ", ""), 1.0f)
    }

    fun onUnlockClick() {
        val tier = flow.touchpoint
        // Both analytics calls run before OpenPaywall is queued on events, and all three use
        // flow.touchpoint.
        analytics.sendEvent("ptc_alpha_unlock_click", TouchpointTracker.buildTouchpointParams(flow))
        analytics.logSourceClick(tier, tier.name)
        _events.trySend(OpenPaywall(tier.name))
    }

    companion object {
        /**
         * SavedStateHandle keys: ARGS holds the parcelled args, KEY_OWNER the owner set by
         * start(), and the rest hold progress that start() clears.
         */
        private const val ARGS: String = "ptc_alpha_challenge_args"
        private const val KEY_STEP: String = "ptc_alpha_step"
        private const val KEY_NAME_INPUT: String = "ptc_alpha_name_input"
        private const val KEY_KATAKANA_INPUT: String = "ptc_alpha_katakana_input"
        private const val KEY_NAME_DISPLAY: String = "ptc_alpha_name_display"
        private const val KEY_NAME_KATAKANA: String = "ptc_alpha_name_katakana"
        private const val KEY_NAME_ROMAJI: String = "ptc_alpha_name_romaji"
        private const val KEY_NAME_SOURCE: String = "ptc_alpha_name_source"
        private const val KEY_OWNER: String = "ptc_alpha_owner"
    }
}
