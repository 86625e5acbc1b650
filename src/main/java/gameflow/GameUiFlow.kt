package gameflow

import belmeria.BelmeRiaGameHostUiState
import belmeria.FlashcardUiState
import belmeria.QuizSessionMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import syrevel.StudyMode

/**
 * The game host's view of the flashcard screen's state: the flashcard mode while the board is up,
 * no mode before the session loads or once its result shows. Repeated equal states are not sent again.
 */
class GameUiFlow(private val source: Flow<FlashcardUiState>) : Flow<BelmeRiaGameHostUiState> {
    override suspend fun collect(collector: FlowCollector<BelmeRiaGameHostUiState>) {
        source
            .map { state -> BelmeRiaGameHostUiState(mode = if (state.destination == QuizSessionMode.FLASHCARD) StudyMode.FLASHCARD else null) }
            .distinctUntilChanged()
            .collect(collector)
    }
}
