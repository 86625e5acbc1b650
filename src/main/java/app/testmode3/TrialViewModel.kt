package app.testmode3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.TestModeConfigWriter
import app.flow.TestModeSourceProvider
import app.model.PronunciationConfig
import app.model.PronunciationFeature
import app.pronunciation3.CoursePronunciationFeatureOverride
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateReader
import com.belmevex.heyjapan.utils.instance.DebugEventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TrialViewModel @Inject constructor(
    private val sourceProvider: TestModeSourceProvider,
    private val configWriter: TestModeConfigWriter,
    private val savedStateReader: SavedStateReader,
    private val eventBus: DebugEventBus,
) : ViewModel() {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val _state = MutableStateFlow(TrialState(TrialConfig.DEFAULT, 0))
    val state = _state.asStateFlow()

    /**
     * trySend drops an event when the buffer is full, and receiveAsFlow hands each event to a
     * single collector.
     */
    private val _events = Channel<TestModeEvent>(Channel.BUFFERED)
    val events: Flow<TestModeEvent> = _events.receiveAsFlow()

    /** Loads the state on IO and publishes it. */
    fun refresh() {
        viewModelScope.launch {
            // Both reads finish on IO before one publish, so collectors never see a config without
            // its count.
            val loaded = withContext(ioDispatcher) {
                TrialState(sourceProvider.loadConfig(), eventBus.trialRepository.count())
            }
            // This replaces the whole state, including any config set by commitConfig meanwhile.
            _state.value = loaded
        }
    }

    /** On success stores the reread used count and emits SAVED, otherwise emits TEST_MODE_OFF. */
    fun applyTrial(trialCount: Int) {
        viewModelScope.launch {
            val applied = withContext(ioDispatcher) { savedStateReader.applyTrial(trialCount) }
            // On failure the state is left untouched.
            if (!applied) {
                _events.trySend(TestModeEvent.TEST_MODE_OFF)
                return@launch
            }
            // The count is reread after applying, not derived from trialCount.
            val trialUsed = withContext(ioDispatcher) { eventBus.trialRepository.count() }
            // update keeps the config field as it is at this moment.
            _state.update { it.copy(trialUsed = trialUsed) }
            _events.trySend(TestModeEvent.SAVED)
        }
    }

    /** Emits SAVED on success, otherwise reloads the config and emits TEST_MODE_OFF. */
    fun commitConfig() {
        viewModelScope.launch {
            val committed = withContext(ioDispatcher) { configWriter.commit() }
            if (committed) {
                _events.trySend(TestModeEvent.SAVED)
                return@launch
            }
            // A failed commit reloads the config so the state shows the stored one again.
            val config = withContext(ioDispatcher) { sourceProvider.loadConfig() }
            _state.update { it.copy(config = config) }
            _events.trySend(TestModeEvent.TEST_MODE_OFF)
        }
    }

    /** The state itself, for the test sheet's rows that change the config in place (network, reset). */
    val mutableState: MutableStateFlow<TrialState>
        get() = _state

    /** The test sheet's pickers: each changes one config value and saves the config. */
    fun selectEvaluateScenario(scenario: String) = updateConfig { it.copy(evaluateScenario = scenario) }

    fun selectAnalyzeScenario(scenario: String) = updateConfig { it.copy(analyzeScenario = scenario) }

    fun setFeatureOverride(feature: CoursePronunciationFeatureOverride) = updateConfig { it.copy(feature = feature) }

    fun setAsrDelay(delayMs: Long?) = updateConfig { it.copy(asrDelay = delayMs) }

    fun setAnalyzeDelay(delayMs: Long?) = updateConfig { it.copy(analyzeDelay = delayMs) }

    /** The used-trials row: applies the picked count the same way [applyTrial] does. */
    fun setTrialUsed(count: Int) = applyTrial(count)

    private fun updateConfig(change: (TrialConfig) -> TrialConfig) {
        _state.update { it.copy(config = change(it.config)) }
        viewModelScope.launch { saveConfig() }
    }

    /**
     * Writes the current config as the stored PronunciationConfig (the form TestModeSource reads
     * back); emits SAVED, or TEST_MODE_OFF when test mode is off and nothing was written.
     */
    suspend fun saveConfig() {
        val config = _state.value.config
        val saved = withContext(ioDispatcher) {
            configWriter.setConfig(
                PronunciationConfig(
                    evaluate = config.evaluateScenario,
                    analyze = config.analyzeScenario,
                    // The stored feature has no value of the same name for every override; those
                    // are stored as DEFAULT.
                    feature = PronunciationFeature.values().firstOrNull { it.name == config.feature.name }
                        ?: PronunciationFeature.DEFAULT,
                    asrDelayMs = config.asrDelay,
                    analyzeDelayMs = config.analyzeDelay,
                    offline = config.networkLoss,
                )
            )
        }
        _events.trySend(if (saved) TestModeEvent.SAVED else TestModeEvent.TEST_MODE_OFF)
    }

    companion object { val TIMEOUTS: List<Long?> = listOf(null, 14_000L, 16_000L) }
}
