/*
 * Backs the platinum sample sheet: commands go to the test-mode controller on the IO dispatcher,
 * while state and one-off events flow out to the fragment.
 */
package app.ai

import androidx.lifecycle.ViewModel
import app.fetch.FlexLayoutHelper
import app.command.Command
import app.support3.TestModeController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

@HiltViewModel
class PlatinumSampleViewModel @Inject constructor(
    private val dataSource: TestModeController,
    val repository: FlexLayoutHelper,
) : ViewModel() {

    val ioDispatcher = Dispatchers.IO
    /**
     * Starts null, so collectors see a null state until a value is set.
     */
    private val uiStateFlow = MutableStateFlow<PlatinumSample?>(null)
    val uiState: StateFlow<PlatinumSample?> = uiStateFlow.asStateFlow()

    /**
     * Buffered channel: sent events wait until the fragment collects them, and each event is
     * delivered to one collector.
     */
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    /**
     * Runs a debug row's [command] through the test-mode controller on [ioDispatcher]; false when
     * test mode is off and nothing changed.
     */
    suspend fun execute(command: Command): Boolean =
        withContext(ioDispatcher) { dataSource.handleTestMode(command) }
}
