package app.testmode3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.TestModeConfigWriter
import app.flow.TestModeSourceProvider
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

class TrialViewModel(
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
                TrialState(sourceProvider.loadConfig(), eventBus.trialRepository.getTrialUsedCount())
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
            val trialUsed = withContext(ioDispatcher) { eventBus.trialRepository.getTrialUsedCount() }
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

    companion object { val TIMEOUTS: List<Long?> = listOf(null, 14_000L, 16_000L) }
}
